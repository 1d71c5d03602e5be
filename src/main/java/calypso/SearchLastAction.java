/*
 * Transfers entries from the first target list to the second target list of a ServerDialog with
 * transferTracked. changedItems is emptied first so it holds only this transfer's items.
 * markChanged then gets 1, not the 2 used by the available/chosen pair.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchLastAction
    implements ActionListener {
  private final ServerDialog owner;

  SearchLastAction(ServerDialog parent) {
    this.owner = parent;
  }

  public void actionPerformed(ActionEvent ae) {
    owner.modified = true;
    owner.changedItems.clear();
    // A false result skips both marking and copying the first list's selection into the second.
    if (ListTransferHelper.transferTracked(owner.firstTargetData, owner.firstTargetModel,
                                            owner.secondTargetData, owner.secondTargetModel,
                                            owner.firstTargetList, owner.changedItems)) {
      ServerDialog.markChanged(owner, owner.changedItems, 1);
      SelectionCopier.copySelection(owner.firstTargetList, owner.secondTargetList);
    }
  } // actionPerformed()
}
