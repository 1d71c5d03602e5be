/*
 * Transfers entries from the target list back to the source list of an ExportDialog, the reverse
 * of the apply button's direction.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferRightAction
    implements ActionListener {
  private final ExportDialog owner;

  TransferRightAction(ExportDialog parent) {
    this.owner = parent;
  }

  public void actionPerformed(ActionEvent evt) {
    // copySelection into the source list runs only when the transfer returns true.
    if (ListTransferHelper.transfer(owner.targetData, owner.targetModel, owner.sourceData,
                                            owner.sourceModel, owner.targetList)) {
      SelectionCopier.copySelection(owner.targetList, owner.sourceList);
    }
  }
}
