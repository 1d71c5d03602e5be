package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferCloseAction
    implements ActionListener {
  private final ExportDialog owner;

  TransferCloseAction(ExportDialog parent) {
    this.owner = parent;
  }

  /**
   * Hides the dialog when applying succeeds.
   *
   * @param evt the action event causing to call this method.
   */
  public void actionPerformed(ActionEvent evt) {
    ExportDialog.setApplying(owner, true);
    if (ExportDialog.apply(owner)) {
      owner.setVisible(false);
    }
    ExportDialog.setApplying(owner, false);
  }
}
