/*
 * Hides the owning ExportDialog outright, without applying anything or checking a result first.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferHideAction
    implements ActionListener {
  private final ExportDialog owner;

  TransferHideAction(ExportDialog parent) {
    this.owner = parent;
  }

  public void actionPerformed(ActionEvent evt) {
    owner.setVisible(false);
  }
}
