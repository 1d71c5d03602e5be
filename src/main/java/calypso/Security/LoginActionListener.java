package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginActionListener implements ActionListener {
    private final KeyStorePasswordDialog owner;

    LoginActionListener(KeyStorePasswordDialog owner) {
	this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
	owner.onCancel(e);
    }
}
