package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// A move of the account editor: moves between two of the account's lists (permissionList to roleList, selected rows).
class AddRoleListener implements ActionListener {
    private final AccountEditorDialog owner;

    AddRoleListener(AccountEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AccountEditorDialog.callSetWaitCursor(owner, true);
        Vector moved = new Vector(0);
        if (SelectionUtils.collectSelected(owner.selectedGroups, owner.reserveList, owner.selectedRoles, owner.tempList, owner.permissionList, moved)) {
            ListOps.moveSelected(owner.permissionList, owner.roleList);
        }
        AccountEditorDialog.callSetWaitCursor(owner, false);
    }
}
