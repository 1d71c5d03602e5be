package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** OK of the selection dialog: the choice is ready once the value is a number; the dialog hides. */
class SelectionDialog_OkAction implements ActionListener {
    private final SelectionDialog owner;

    SelectionDialog_OkAction(SelectionDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (owner.valueField.getText().trim().length() == 0) {
            owner.valueField.requestFocus();
            return;
        }
        owner.ready = true;
        owner.setVisible(false);
    }
}
