/*
 * Transfers entries from the source list to the second target list of a ServerDialog with
 * transferTracked. changedItems is cleared beforehand so that markChanged, called with 1, receives
 * only this transfer's items.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchOtherAltAction
    implements ActionListener {
  private final ServerDialog owner;

  SearchOtherAltAction(ServerDialog parent) {
    this.owner = parent;
  }

  public void actionPerformed(ActionEvent ae) {
    owner.modified = true;
    owner.changedItems.clear();
    // A false result skips both marking and copying the source selection into the second target
    // list.
    if (ListTransferHelper.transferTracked(owner.sourceData, owner.sourceModel,
                                            owner.secondTargetData, owner.secondTargetModel,
                                            owner.sourceList, owner.changedItems)) {
      ServerDialog.markChanged(owner, owner.changedItems, 1);
      SelectionCopier.copySelection(owner.sourceList, owner.secondTargetList);
    }
  } // actionPerformed()
}
