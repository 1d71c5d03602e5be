package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// A move of the account editor: adds to the account (altList2 to altList3, selected rows).
class AltAddListener implements ActionListener {
    private final AccountEditorDialog owner;

    AltAddListener(AccountEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AccountEditorDialog.callSetWaitCursor(owner, true);
        Vector moved = new Vector(0);
        if (SelectionUtils.collectSelected(owner.memberValues, owner.memberNames, owner.selectedMembers, owner.extraList, owner.altList2, moved)) {
            ListOps.moveSelected(owner.altList2, owner.altList3);
            owner.tabPanel.applyResults(moved, true, 1);
        }
        AccountEditorDialog.callSetWaitCursor(owner, false);
    }
}
