package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener implements ActionListener {
    private final KeyStorePasswordDialog owner;

    ResetActionListener(KeyStorePasswordDialog owner) {
	this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
	owner.savePassword();
    }
}
