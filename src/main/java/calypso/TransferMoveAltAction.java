/*
 * Transfers entries from the first list to the third list of an ExportDialog, reading the
 * selection from the first list widget.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferMoveAltAction
    implements ActionListener {
  private final ExportDialog owner;

  TransferMoveAltAction(ExportDialog parent) {
    this.owner = parent;
  }

  public void actionPerformed(ActionEvent evt) {
    // copySelection runs only when the transfer returns true, so a no-op press leaves the third
    // list unchanged.
    if (ListTransferHelper.transfer(owner.firstData, owner.firstModel,
                                            owner.thirdData, owner.thirdModel,
                                            owner.firstList)) {
      SelectionCopier.copySelection(owner.firstList, owner.thirdList);
    }
  }
}
