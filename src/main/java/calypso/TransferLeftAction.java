/*
 * Transfers entries from the first list to the second list of an ExportDialog, reading the
 * selection from the first list widget.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferLeftAction
    implements ActionListener {
  private final ExportDialog owner;

  TransferLeftAction(ExportDialog parent) {
    this.owner = parent;
  }

  public void actionPerformed(ActionEvent evt) {
    // copySelection runs only when the transfer returns true, so a no-op press leaves the second
    // list untouched.
    if (ListTransferHelper.transfer(owner.firstData, owner.firstModel,
                                            owner.secondData, owner.secondModel,
                                            owner.firstList)) {
      SelectionCopier.copySelection(owner.firstList, owner.secondList);
    }
  }
}
