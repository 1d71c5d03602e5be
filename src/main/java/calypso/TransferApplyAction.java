/*
 * Transfers from the source list to the target list of an ExportDialog and copies the source
 * selection into the target list when the transfer returns true.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferApplyAction
    implements ActionListener {
  private final ExportDialog owner;

  TransferApplyAction(ExportDialog parent) {
    this.owner = parent;
  }

  public void actionPerformed(ActionEvent evt) {

    if (ListTransferHelper.transfer(owner.sourceData, owner.sourceModel,
                                            owner.targetData, owner.targetModel,
                                            owner.sourceList)) {
      SelectionCopier.copySelection(owner.sourceList, owner.targetList);
    }
    // Runs whether or not anything moved, so the dialog's buttons reflect the lists after every
    // press.
    owner.updateButtons(evt);
  }
}
