package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Cancel of the selection dialog: not ready; the dialog hides. */
class SelectionDialog_CancelAction implements ActionListener {
    private final SelectionDialog owner;

    SelectionDialog_CancelAction(SelectionDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.ready = false;
        owner.setVisible(false);
    }
}
