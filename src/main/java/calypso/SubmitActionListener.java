package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// OK of the account editor: creates the account and hides the dialog when that worked.
class SubmitActionListener implements ActionListener {
    private final AccountEditorDialog owner;

    SubmitActionListener(AccountEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AccountEditorDialog.callSetWaitCursor(owner, true);
        owner.hideDialog(AccountEditorDialog.callValidateAndCreate(owner));
    }
}
