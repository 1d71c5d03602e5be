/*
 * Key handler for the login dialog that calls checkPassword when Enter is pressed and ignores
 * every other key.
 */
package calypso.Security;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener extends KeyAdapter {
    private final LoginDialog owner;

    EnterKeyListener(LoginDialog parent) {
	this.owner = parent;
    }

    public void keyPressed(KeyEvent e) {
	if (e.getKeyCode() != KeyEvent.VK_ENTER) {
	    return;
	}
	owner.checkPassword();
    }
}
