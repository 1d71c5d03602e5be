package calypso;

// A move of the account editor: moves between two of the account's lists (altList to altList3, selected rows).
class RemovePermissionAltListener extends AccountMoveListener {
    RemovePermissionAltListener(AccountEditorDialog owner) {
        super(owner, owner.selectedPermissions, owner.pendingRoles, owner.selectedMembers, owner.extraList, owner.altList, owner.altList3,
                false, false, -1, 0);
    }
}
