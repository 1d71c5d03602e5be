package calypso;

// A move of the account editor: moves between two of the account's lists (altList3 to altList, selected rows).
class AltRemoveSecondListener extends AccountMoveListener {
    AltRemoveSecondListener(AccountEditorDialog owner) {
        super(owner, owner.selectedMembers, owner.extraList, owner.selectedPermissions, owner.pendingRoles, owner.altList3, owner.altList,
                false, false, -1, 0);
    }
}
