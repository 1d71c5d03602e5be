/*
 * Forwards an action on the login dialog's confirm control to its onOkPressed, passing the event
 * unchanged.
 */
package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionListener implements ActionListener {
    private final LoginDialog owner;

    DialogActionListener(LoginDialog parent) {
	this.owner = parent;
    }

    public void actionPerformed(ActionEvent e) {
	owner.onOkPressed(e);
    }
}
