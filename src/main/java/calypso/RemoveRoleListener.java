package calypso;

// A move of the account editor: takes from the account and gives back the quota (roleList to memberList, selected rows).
class RemoveRoleListener extends AccountMoveListener {
    RemoveRoleListener(AccountEditorDialog owner) {
        super(owner, owner.selectedRoles, owner.tempList, owner.itemValues, owner.itemNames, owner.roleList, owner.memberList,
                false, false, 0, -1);
    }
}
