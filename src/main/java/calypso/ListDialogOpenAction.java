/*
 * Action listener that passes the InputPanel it was built with to the static InputPanel.confirm.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListDialogOpenAction
    implements ActionListener {
  private final InputPanel owner;

  ListDialogOpenAction(InputPanel parent) {
    this.owner = parent;
  }

  public void actionPerformed(ActionEvent evt) {
    InputPanel.confirm(owner);
  }
}
