package calypso;

// A move of the account editor: adds to the account, within the quota (memberList to roleList, selected rows).
class RemoveMemberListener extends AccountMoveListener {
    RemoveMemberListener(AccountEditorDialog owner) {
        super(owner, owner.itemValues, owner.itemNames, owner.selectedRoles, owner.tempList, owner.memberList, owner.roleList,
                false, true, 0, 1);
    }
}
