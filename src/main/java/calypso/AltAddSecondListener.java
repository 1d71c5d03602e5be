package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// A move of the account editor: takes from the account (altList3 to altList2, selected rows).
class AltAddSecondListener implements ActionListener {
    private final AccountEditorDialog owner;

    AltAddSecondListener(AccountEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AccountEditorDialog.callSetWaitCursor(owner, true);
        Vector moved = new Vector(0);
        if (SelectionUtils.collectSelected(owner.selectedMembers, owner.extraList, owner.memberValues, owner.memberNames, owner.altList3, moved)) {
            ListOps.moveSelected(owner.altList3, owner.altList2);
            owner.tabPanel.applyResults(moved, false, 1);
        }
        AccountEditorDialog.callSetWaitCursor(owner, false);
    }
}
