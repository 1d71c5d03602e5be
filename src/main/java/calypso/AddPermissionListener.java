package calypso;

// A move of the account editor: moves between two of the account's lists (roleList to permissionList, selected rows).
class AddPermissionListener extends AccountMoveListener {
    AddPermissionListener(AccountEditorDialog owner) {
        super(owner, owner.selectedRoles, owner.tempList, owner.selectedGroups, owner.reserveList, owner.roleList, owner.permissionList,
                false, false, -1, 0);
    }
}
