/*
 * Key listener for a ListPanelL that calls ListPanelL.submit on the owning panel whenever Enter is
 * pressed; every other key is ignored.
 */
package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PlEnterKeyHandler
    extends KeyAdapter {
  /**
   * The parent component this class belongs to.
   */
  private final ListPanelL owner;

  PlEnterKeyHandler(ListPanelL parent) {
    this.owner = parent;
  }

  public void keyPressed(KeyEvent k) {
    if (k.getKeyCode() == KeyEvent.VK_ENTER) {
      ListPanelL.submit(owner);
    }
  }
}
