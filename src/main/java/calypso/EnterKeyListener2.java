/*
 * Relays every key release to InputPanel.onKeyReleased and only Enter presses to
 * InputPanel.onEnter, passing each static method the panel from construction.
 */
package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener2 extends KeyAdapter {

    private final InputPanel panel;

    EnterKeyListener2(InputPanel panel) {
        this.panel = panel;
    }

    public void keyReleased(KeyEvent k_evt) {
        InputPanel.onKeyReleased(panel);
    }


    public void keyPressed(KeyEvent k_evt) {
        if (k_evt.getKeyCode() == KeyEvent.VK_ENTER) {
            InputPanel.onEnter(panel);
        }
    }

}
