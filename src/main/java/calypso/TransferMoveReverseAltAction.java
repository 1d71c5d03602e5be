/*
 * Transfers entries from the second list to the third list of an ExportDialog, reading the
 * selection from the second list widget.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferMoveReverseAltAction
    implements ActionListener {
  private final ExportDialog owner;

  TransferMoveReverseAltAction(ExportDialog parent) {
    this.owner = parent;
  }

  public void actionPerformed(ActionEvent evt) {
    // copySelection runs only when the transfer returns true, so a no-op press leaves the third
    // list unchanged.
    if (ListTransferHelper.transfer(owner.secondData,
                                            owner.secondModel,
                                            owner.thirdData, owner.thirdModel, owner.secondList)) {
      SelectionCopier.copySelection(owner.secondList, owner.thirdList);
    }
  }
}
