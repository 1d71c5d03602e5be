/*
 * Transfers entries from the chosen list back to the available list of a ServerDialog with
 * transferTracked. changedItems is cleared first so that markChanged, called with 2, sees only
 * this transfer's items.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchReverseAltAction
    implements ActionListener {
  private final ServerDialog owner;

  SearchReverseAltAction(ServerDialog parent) {
    this.owner = parent;
  }

  public void actionPerformed(ActionEvent ae) {
    owner.modified = true;
    owner.changedItems.clear();
    // A false result skips marking and copying the chosen selection into the available list.
    if (ListTransferHelper.transferTracked(owner.chosenData, owner.chosenModel,
                                            owner.availableData, owner.availableModel,
                                            owner.chosenList, owner.changedItems)) {
      ServerDialog.markChanged(owner, owner.changedItems, 2);
      SelectionCopier.copySelection(owner.chosenList, owner.availableList);
    }
  } // actionPerformed()
}
