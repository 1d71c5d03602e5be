package calypso.Security;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LoginFocusListener extends WindowAdapter {
    private final KeyStorePasswordDialog owner;

    LoginFocusListener(KeyStorePasswordDialog parent) {
	this.owner = parent;
    }

    public void windowOpened(WindowEvent e) {
            owner.passwordField.requestFocus();
    }
}
