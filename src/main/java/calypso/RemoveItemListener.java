package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// A move of the account editor: takes from the account (itemList to groupList, selected rows).
class RemoveItemListener implements ActionListener {
    private final AccountEditorDialog owner;

    RemoveItemListener(AccountEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AccountEditorDialog.callSetWaitCursor(owner, true);
        Vector moved = new Vector(0);
        if (SelectionUtils.collectSelected(owner.groupIds, owner.pendingNames, owner.groupValues, owner.groupNameValues, owner.itemList, moved)) {
            ListOps.moveSelected(owner.itemList, owner.groupList);
            owner.tabPanel.applyResults(moved, false, 2);
        }
        AccountEditorDialog.callSetWaitCursor(owner, false);
    }
}
