package calypso;

// A move of the account editor: takes from the account (itemList to groupList, all rows).
class ClearGroupListener extends AccountMoveListener {
    ClearGroupListener(AccountEditorDialog owner) {
        super(owner, owner.groupIds, owner.pendingNames, owner.groupValues, owner.groupNameValues, owner.itemList, owner.groupList,
                true, false, 2, 0);
    }
}
