package calypso;

// A move of the account editor: takes from the account and gives back the quota (permissionList to memberList, selected rows).
class RemovePermissionListener extends AccountMoveListener {
    RemovePermissionListener(AccountEditorDialog owner) {
        super(owner, owner.selectedGroups, owner.reserveList, owner.itemValues, owner.itemNames, owner.permissionList, owner.memberList,
                false, false, 0, -1);
    }
}
