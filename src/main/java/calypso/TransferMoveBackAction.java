/*
 * Transfers entries from the second list back to the first list of an ExportDialog, reading the
 * selection from the second list widget.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferMoveBackAction
    implements ActionListener {
  private final ExportDialog owner;

  TransferMoveBackAction(ExportDialog parent) {
    this.owner = parent;
  }

  public void actionPerformed(ActionEvent ae) {
    // copySelection runs only when the transfer returns true, so a no-op press leaves the first
    // list unchanged.
    if (ListTransferHelper.transfer(owner.secondData,
                                            owner.secondModel,
                                            owner.firstData, owner.firstModel, owner.secondList)) {
      SelectionCopier.copySelection(owner.secondList, owner.firstList);
    }
  }
}
