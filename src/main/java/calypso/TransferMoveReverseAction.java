/*
 * Transfers entries from the third list to the first list of an ExportDialog, reading the
 * selection from the third list widget.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferMoveReverseAction
    implements ActionListener {
  private final ExportDialog owner;

  TransferMoveReverseAction(ExportDialog parent) {
    this.owner = parent;
  }

  public void actionPerformed(ActionEvent evt) {
    // copySelection runs only when the transfer returns true, so a no-op press leaves the first
    // list unchanged.
    if (ListTransferHelper.transfer(owner.thirdData,
                                            owner.thirdModel,
                                            owner.firstData, owner.firstModel, owner.thirdList)) {
      SelectionCopier.copySelection(owner.thirdList, owner.firstList);
    }
  }
}
