package calypso;

// A move of the account editor: adds to the account, within the quota (memberList to permissionList, selected rows).
class AddMemberListener extends AccountMoveListener {
    AddMemberListener(AccountEditorDialog owner) {
        super(owner, owner.itemValues, owner.itemNames, owner.selectedGroups, owner.reserveList, owner.memberList, owner.permissionList,
                false, true, 0, 1);
    }
}
