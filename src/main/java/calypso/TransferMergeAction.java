/*
 * Transfers all entries from the source list to the target list of an ExportDialog with
 * transferAll.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferMergeAction
    implements ActionListener {
  private final ExportDialog owner;

  TransferMergeAction(ExportDialog parent) {
    this.owner = parent;
  }

  public void actionPerformed(ActionEvent evt) {
    // copyAll into the target list runs only when the transfer returns true.
    if (ListTransferHelper.transferAll(owner.sourceData, owner.sourceModel,
        owner.targetData, owner.targetModel,
       owner.sourceList)) {
      SelectionCopier.copyAll(owner.sourceList, owner.targetList);
    }
  }
}
