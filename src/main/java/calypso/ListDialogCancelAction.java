/*
 * Cancel handler for an InputPanel: resets the panel's result field first, then hides the panel.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListDialogCancelAction
    implements ActionListener {
  private final InputPanel owner;

  ListDialogCancelAction(InputPanel parent) {
    this.owner = parent;
  }

  public void actionPerformed(ActionEvent evt) {
    owner.result = "";
    owner.setVisible(false);
  }
}
