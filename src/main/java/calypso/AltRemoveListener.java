package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// A move of the account editor: adds to the account (altList2 to altList, selected rows).
class AltRemoveListener implements ActionListener {
    private final AccountEditorDialog owner;

    AltRemoveListener(AccountEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AccountEditorDialog.callSetWaitCursor(owner, true);
        Vector moved = new Vector(0);
        if (SelectionUtils.collectSelected(owner.memberValues, owner.memberNames, owner.selectedPermissions, owner.pendingRoles, owner.altList2, moved)) {
            ListOps.moveSelected(owner.altList2, owner.altList);
            owner.tabPanel.applyResults(moved, true, 1);
        }
        AccountEditorDialog.callSetWaitCursor(owner, false);
    }
}
