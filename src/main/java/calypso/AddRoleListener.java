package calypso;

// A move of the account editor: moves between two of the account's lists (permissionList to roleList, selected rows).
class AddRoleListener extends AccountMoveListener {
    AddRoleListener(AccountEditorDialog owner) {
        super(owner, owner.selectedGroups, owner.reserveList, owner.selectedRoles, owner.tempList, owner.permissionList, owner.roleList,
                false, false, -1, 0);
    }
}
