package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.JList;

/**
 * A move of the account editor: the selected (or all) rows of one list go to another, their values and names along.
 * The moved values go to the settings tab (tab >= 0) as added or taken; quota > 0 first checks the account's quota,
 * quota < 0 gives the moved rows back to it.
 */
class AccountMoveListener implements ActionListener {
    private final AccountEditorDialog owner;
    private final Vector fromValues, fromNames, toValues, toNames;
    private final JList from, to;
    private final boolean all, added;
    private final int tab, quota;

    AccountMoveListener(AccountEditorDialog owner, Vector fromValues, Vector fromNames, Vector toValues, Vector toNames,
            JList from, JList to, boolean all, boolean added, int tab, int quota) {
        this.owner = owner;
        this.fromValues = fromValues;
        this.fromNames = fromNames;
        this.toValues = toValues;
        this.toNames = toNames;
        this.from = from;
        this.to = to;
        this.all = all;
        this.added = added;
        this.tab = tab;
        this.quota = quota;
    }

    public void actionPerformed(ActionEvent evt) {
        AccountEditorDialog.callSetWaitCursor(owner, true);
        if (quota > 0 && AccountEditorDialog.callExceedsQuota(owner, from.getSelectedIndices().length)) {
            AccountEditorDialog.callShowMessage(owner, Messages.getString(317), Messages.getString(316));
            AccountEditorDialog.callSetWaitCursor(owner, false);
            return;
        }
        Vector moved = new Vector(0);
        if (all ? SelectionUtils.collectAll(fromValues, fromNames, toValues, toNames, from, moved)
                : SelectionUtils.collectSelected(fromValues, fromNames, toValues, toNames, from, moved)) {
            if (all) {
                ListOps.moveAll(from, to);
            } else {
                ListOps.moveSelected(from, to);
            }
            if (tab >= 0) {
                owner.tabPanel.applyResults(moved, added, tab);
            }
            if (quota < 0) {
                AccountEditorDialog.callAddToCounter(owner, -moved.size());
            }
        }
        AccountEditorDialog.callSetWaitCursor(owner, false);
    }
}
