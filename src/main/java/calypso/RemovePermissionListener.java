package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// A move of the account editor: takes from the account and gives back the quota (permissionList to memberList, selected rows).
class RemovePermissionListener implements ActionListener {
    private final AccountEditorDialog owner;

    RemovePermissionListener(AccountEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AccountEditorDialog.callSetWaitCursor(owner, true);
        Vector moved = new Vector(0);
        if (SelectionUtils.collectSelected(owner.selectedGroups, owner.reserveList, owner.itemValues, owner.itemNames, owner.permissionList, moved)) {
            ListOps.moveSelected(owner.permissionList, owner.memberList);
            owner.tabPanel.applyResults(moved, false, 0);
            AccountEditorDialog.callAddToCounter(owner, -moved.size());
        }
        AccountEditorDialog.callSetWaitCursor(owner, false);
    }
}
