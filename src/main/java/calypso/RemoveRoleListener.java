package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// A move of the account editor: takes from the account and gives back the quota (roleList to memberList, selected rows).
class RemoveRoleListener implements ActionListener {
    private final AccountEditorDialog owner;

    RemoveRoleListener(AccountEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AccountEditorDialog.callSetWaitCursor(owner, true);
        Vector moved = new Vector(0);
        if (SelectionUtils.collectSelected(owner.selectedRoles, owner.tempList, owner.itemValues, owner.itemNames, owner.roleList, moved)) {
            ListOps.moveSelected(owner.roleList, owner.memberList);
            owner.tabPanel.applyResults(moved, false, 0);
            AccountEditorDialog.callAddToCounter(owner, -moved.size());
        }
        AccountEditorDialog.callSetWaitCursor(owner, false);
    }
}
