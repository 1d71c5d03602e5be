/*
 * Transfers all entries from the chosen list back to the available list of a ServerDialog with
 * transferAllTracked. changedItems is cleared first so that markChanged, called with 2, sees only
 * this transfer.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchReverseAction
    implements ActionListener {
  private final ServerDialog owner;

  SearchReverseAction(ServerDialog parent) {
    this.owner = parent;
  }

  public void actionPerformed(ActionEvent ae) {
    owner.changedItems.clear();
    owner.modified = true;
    // A false result skips marking and the copyAll from the chosen list to the available list.
    if (ListTransferHelper.transferAllTracked(owner.chosenData, owner.chosenModel,
        owner.availableData, owner.availableModel,
       owner.chosenList, owner.changedItems)) {
      ServerDialog.markChanged(owner, owner.changedItems, 2);
      SelectionCopier.copyAll(owner.chosenList,
                                                  owner.availableList);
    }
  } // actionPerformed()
}
