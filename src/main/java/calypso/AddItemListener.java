package calypso;

// A move of the account editor: adds to the account (groupList to itemList, selected rows).
class AddItemListener extends AccountMoveListener {
    AddItemListener(AccountEditorDialog owner) {
        super(owner, owner.groupValues, owner.groupNameValues, owner.groupIds, owner.pendingNames, owner.groupList, owner.itemList,
                false, true, 2, 0);
    }
}
