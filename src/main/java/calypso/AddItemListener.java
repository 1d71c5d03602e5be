package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// A move of the account editor: adds to the account (groupList to itemList, selected rows).
class AddItemListener implements ActionListener {
    private final AccountEditorDialog owner;

    AddItemListener(AccountEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AccountEditorDialog.callSetWaitCursor(owner, true);
        Vector moved = new Vector(0);
        if (SelectionUtils.collectSelected(owner.groupValues, owner.groupNameValues, owner.groupIds, owner.pendingNames, owner.groupList, moved)) {
            ListOps.moveSelected(owner.groupList, owner.itemList);
            owner.tabPanel.applyResults(moved, true, 2);
        }
        AccountEditorDialog.callSetWaitCursor(owner, false);
    }
}
