/*
 * Key listener for a ListPanelL. Every key release calls updateState on the panel, and pressing
 * Enter also calls submit, so Enter leads to both.
 */
package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PlKeyHandler
    extends KeyAdapter {
  /**
   * The parent component this class belongs to.
   */
  private final ListPanelL owner;

  PlKeyHandler(ListPanelL parent) {
    this.owner = parent;
  }

  public void keyReleased(KeyEvent k) {
    ListPanelL.updateState(owner);
  }

  public void keyPressed(KeyEvent k) {
    if (k.getKeyCode() == KeyEvent.VK_ENTER) {
      ListPanelL.submit(owner);
    }
  }
}
