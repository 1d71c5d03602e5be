package calypso;

// A move of the account editor: takes from the account (itemList to groupList, selected rows).
class RemoveItemListener extends AccountMoveListener {
    RemoveItemListener(AccountEditorDialog owner) {
        super(owner, owner.groupIds, owner.pendingNames, owner.groupValues, owner.groupNameValues, owner.itemList, owner.groupList,
                false, false, 2, 0);
    }
}
