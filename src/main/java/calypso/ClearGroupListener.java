package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// A move of the account editor: takes from the account (itemList to groupList, all rows).
class ClearGroupListener implements ActionListener {
    private final AccountEditorDialog owner;

    ClearGroupListener(AccountEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AccountEditorDialog.callSetWaitCursor(owner, true);
        Vector moved = new Vector(0);
        if (SelectionUtils.collectAll(owner.groupIds, owner.pendingNames, owner.groupValues, owner.groupNameValues, owner.itemList, moved)) {
            ListOps.moveAll(owner.itemList, owner.groupList);
            owner.tabPanel.applyResults(moved, false, 2);
        }
        AccountEditorDialog.callSetWaitCursor(owner, false);
    }
}
