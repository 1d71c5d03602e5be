/*
 * Transfers entries from the available list to the chosen list of a ServerDialog using
 * transferTracked and the available list widget. changedItems is emptied first so that
 * markChanged, called with 2, sees only this transfer's items.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchAltAction
    implements ActionListener {
  private final ServerDialog owner;

  SearchAltAction(ServerDialog parent) {
    this.owner = parent;
  }

  public void actionPerformed(ActionEvent ae) {
    owner.modified = true;
    owner.changedItems.clear();
    // Marking and copying the selection into the chosen list happen only when the transfer returns
    // true.
    if (ListTransferHelper.transferTracked(owner.availableData, owner.availableModel,
                                            owner.chosenData, owner.chosenModel,
                                            owner.availableList, owner.changedItems)) {
      ServerDialog.markChanged(owner, owner.changedItems, 2);
      SelectionCopier.copySelection(owner.availableList, owner.chosenList);
    }
  } // actionPerformed()
}
