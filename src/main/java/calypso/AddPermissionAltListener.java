package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// A move of the account editor: takes from the account (altList to altList2, selected rows).
class AddPermissionAltListener implements ActionListener {
    private final AccountEditorDialog owner;

    AddPermissionAltListener(AccountEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AccountEditorDialog.callSetWaitCursor(owner, true);
        Vector moved = new Vector(0);
        if (SelectionUtils.collectSelected(owner.selectedPermissions, owner.pendingRoles, owner.memberValues, owner.memberNames, owner.altList, moved)) {
            ListOps.moveSelected(owner.altList, owner.altList2);
            owner.tabPanel.applyResults(moved, false, 1);
        }
        AccountEditorDialog.callSetWaitCursor(owner, false);
    }
}
