package calypso;

// A move of the account editor: adds to the account (groupList to itemList, all rows).
class AddGroupListener extends AccountMoveListener {
    AddGroupListener(AccountEditorDialog owner) {
        super(owner, owner.groupValues, owner.groupNameValues, owner.groupIds, owner.pendingNames, owner.groupList, owner.itemList,
                true, true, 2, 0);
    }
}
