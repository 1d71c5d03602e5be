/*
 * Forwards every key release to InputPanel2.handleRelease and only Enter presses to handleEnter,
 * each time passing the stored panel.
 */
package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener4 extends KeyAdapter {
	private final InputPanel2 _dad;

	EnterKeyListener4(InputPanel2 dad) {
		super();
		_dad = dad;
	}

	public void keyReleased(java.awt.event.KeyEvent e) {
		InputPanel2.handleRelease(_dad);
	}

	public void keyPressed(java.awt.event.KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			InputPanel2.handleEnter(_dad);
		}
	}
}
