/*
 * Listens for key presses and, only when the key is Enter, passes the stored ListPanel to
 * ListPanel.handleEnter.
 */
package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener3 extends KeyAdapter {
    private final ListPanel panel;

    EnterKeyListener3(ListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (KeyEvent.VK_ENTER == e.getKeyCode()) {
            ListPanel.handleEnter(panel);
        }
    }
}
