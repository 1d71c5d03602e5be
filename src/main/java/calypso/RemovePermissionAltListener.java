package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// A move of the account editor: moves between two of the account's lists (altList to altList3, selected rows).
class RemovePermissionAltListener implements ActionListener {
    private final AccountEditorDialog owner;

    RemovePermissionAltListener(AccountEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AccountEditorDialog.callSetWaitCursor(owner, true);
        Vector moved = new Vector(0);
        if (SelectionUtils.collectSelected(owner.selectedPermissions, owner.pendingRoles, owner.selectedMembers, owner.extraList, owner.altList, moved)) {
            ListOps.moveSelected(owner.altList, owner.altList3);
        }
        AccountEditorDialog.callSetWaitCursor(owner, false);
    }
}
