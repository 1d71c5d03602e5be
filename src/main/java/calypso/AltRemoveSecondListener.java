package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// A move of the account editor: moves between two of the account's lists (altList3 to altList, selected rows).
class AltRemoveSecondListener implements ActionListener {
    private final AccountEditorDialog owner;

    AltRemoveSecondListener(AccountEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AccountEditorDialog.callSetWaitCursor(owner, true);
        Vector moved = new Vector(0);
        if (SelectionUtils.collectSelected(owner.selectedMembers, owner.extraList, owner.selectedPermissions, owner.pendingRoles, owner.altList3, moved)) {
            ListOps.moveSelected(owner.altList3, owner.altList);
        }
        AccountEditorDialog.callSetWaitCursor(owner, false);
    }
}
