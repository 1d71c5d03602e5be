/*
 * Handles a ServerDialog button by transferring all entries from the available list to the chosen
 * list with transferAllTracked. The dialog is marked modified and changedItems is cleared first,
 * so changedItems holds only what this call records.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchAction
    implements ActionListener {
  private final ServerDialog owner;

  SearchAction(ServerDialog parent) {
    this.owner = parent;
  }

  public void actionPerformed(ActionEvent ae) {
    owner.changedItems.clear();
    owner.modified = true;
    // Both steps run only when the transfer returns true; markChanged receives the recorded items
    // with 2.
    if (ListTransferHelper.
        transferAllTracked(owner.availableData, owner.availableModel,
       owner.chosenData, owner.chosenModel,
       owner.availableList, owner.changedItems)) {
      ServerDialog.markChanged(owner, owner.changedItems, 2);
      SelectionCopier.copyAll(owner.availableList,
                                                  owner.chosenList);
    }
  } // actionPerformed()
}
