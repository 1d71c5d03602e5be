/*
 * Transfers all entries from the target list back to the source list of an ExportDialog with
 * transferAll.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferMergeAltAction
    implements ActionListener {
  private final ExportDialog owner;

  TransferMergeAltAction(ExportDialog parent) {
    this.owner = parent;
  }

  public void actionPerformed(ActionEvent evt) {
    // copyAll into the source list runs only when the transfer returns true.
    if (ListTransferHelper.transferAll(owner.targetData, owner.targetModel,
        owner.sourceData, owner.sourceModel,
       owner.targetList)) {
      SelectionCopier.copyAll(owner.targetList, owner.sourceList);
    }
  }
}
