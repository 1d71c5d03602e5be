/*
 * Hides its SelectionDialog2 on every action event, without the isReadyToClose check that
 * CloseIfConfirmedAction makes.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideDialogAction
implements ActionListener {
    private final SelectionDialog2 owner;

    HideDialogAction(SelectionDialog2 host) {
        this.owner = host;
    }

    public void actionPerformed(ActionEvent evt) {
        this.owner.setVisible(false);
    }
}
