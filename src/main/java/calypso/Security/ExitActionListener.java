/*
 * Action handler that, when fired, calls afterInit on the key store password dialog it was built
 * with.
 */
package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitActionListener implements ActionListener {
    private final KeyStorePasswordDialog owner;

    ExitActionListener(KeyStorePasswordDialog owner) {
	this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
	owner.afterInit();
    }
}
