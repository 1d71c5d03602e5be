package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The second box of the selection dialog switches its item choice on and off. */
class SelectionDialog_SecondCheckListener implements ActionListener {
    private final SelectionDialog owner;

    SelectionDialog_SecondCheckListener(SelectionDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SelectionDialog.refreshState(owner);
    }
}
