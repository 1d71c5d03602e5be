package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// A move of the account editor: adds to the account, within the quota (memberList to permissionList, selected rows).
class AddMemberListener implements ActionListener {
    private final AccountEditorDialog owner;

    AddMemberListener(AccountEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        AccountEditorDialog.callSetWaitCursor(owner, true);

        int count = owner.memberList.getSelectedIndices().length;
        if (AccountEditorDialog.callAddQuota(owner, count)) {
            AccountEditorDialog.callShowMessage(owner, Messages.getString(317), Messages.getString(316));
            AccountEditorDialog.callSetWaitCursor(owner, false);
            return;
        }
        Vector moved = new Vector(0);
        if (SelectionUtils.collectSelected(owner.itemValues, owner.itemNames, owner.selectedGroups, owner.reserveList, owner.memberList, moved)) {
            ListOps.moveSelected(owner.memberList, owner.permissionList);
            owner.tabPanel.applyResults(moved, true, 0);
        }
        AccountEditorDialog.callSetWaitCursor(owner, false);
    }
}
