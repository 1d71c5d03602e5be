package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The account editor's "no password" box empties and locks the password fields.
class NoPasswordCheckListener implements ActionListener {
    private final AccountEditorDialog owner;

    NoPasswordCheckListener(AccountEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        owner.togglePasswordFields();
    }
}
