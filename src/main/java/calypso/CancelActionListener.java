package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Cancel of the account editor: hides the dialog without an account.
class CancelActionListener implements ActionListener {
    private final AccountEditorDialog owner;

    CancelActionListener(AccountEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        owner.accepted = false;
        owner.hideDialog(true);
    }
}
