/*
 * Action listener that hides its SelectionDialog2 only when SelectionDialog2.isReadyToClose
 * returns true for it; otherwise the dialog stays open.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseIfConfirmedAction
implements ActionListener {
    private final SelectionDialog2 owner;

    CloseIfConfirmedAction(SelectionDialog2 host) {
        this.owner = host;
    }

    public void actionPerformed(ActionEvent evt) {
        if (SelectionDialog2.isReadyToClose(this.owner)) {
            this.owner.setVisible(false);
        }
    }
}
