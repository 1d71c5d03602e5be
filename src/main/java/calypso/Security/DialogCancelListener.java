/*
 * Forwards an action on the login dialog's cancel control to its onCancelPressed, passing the
 * original event along.
 */
package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCancelListener implements ActionListener {
    private final LoginDialog owner;

    DialogCancelListener(LoginDialog parent) {
	this.owner = parent;
    }

    public void actionPerformed(ActionEvent e) {
	owner.onCancelPressed(e);
    }
}
