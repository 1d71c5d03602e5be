package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// A move of the account editor: moves between two of the account's lists (roleList to permissionList, selected rows).
class AddPermissionListener implements ActionListener {
    private final AccountEditorDialog owner;

    AddPermissionListener(AccountEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AccountEditorDialog.callSetWaitCursor(owner, true);
        Vector moved = new Vector(0);
        if (SelectionUtils.collectSelected(owner.selectedRoles, owner.tempList, owner.selectedGroups, owner.reserveList, owner.roleList, moved)) {
            ListOps.moveSelected(owner.roleList, owner.permissionList);
        }
        AccountEditorDialog.callSetWaitCursor(owner, false);
    }
}
