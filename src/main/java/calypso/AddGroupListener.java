package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// A move of the account editor: adds to the account (groupList to itemList, all rows).
class AddGroupListener implements ActionListener {
    private final AccountEditorDialog owner;

    AddGroupListener(AccountEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AccountEditorDialog.callSetWaitCursor(owner, true);
        Vector moved = new Vector(0);
        if (SelectionUtils.collectAll(owner.groupValues, owner.groupNameValues, owner.groupIds, owner.pendingNames, owner.groupList, moved)) {
            ListOps.moveAll(owner.groupList, owner.itemList);
            owner.tabPanel.applyResults(moved, true, 2);
        }
        AccountEditorDialog.callSetWaitCursor(owner, false);
    }
}
