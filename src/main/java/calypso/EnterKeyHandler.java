/*
 * Listens for key presses on a list panel and passes only the Enter key on to
 * ListPanelW.handleEnter.
 */
package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyHandler extends KeyAdapter {

	private final ListPanelW owner;

	EnterKeyHandler(ListPanelW owner) {
		this.owner = owner;
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			ListPanelW.handleEnter(this.owner);
	}
}
