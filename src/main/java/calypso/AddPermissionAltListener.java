package calypso;

// A move of the account editor: takes from the account (altList to altList2, selected rows).
class AddPermissionAltListener extends AccountMoveListener {
    AddPermissionAltListener(AccountEditorDialog owner) {
        super(owner, owner.selectedPermissions, owner.pendingRoles, owner.memberValues, owner.memberNames, owner.altList, owner.altList2,
                false, false, 1, 0);
    }
}
