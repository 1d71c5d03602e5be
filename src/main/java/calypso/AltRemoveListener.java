package calypso;

// A move of the account editor: adds to the account (altList2 to altList, selected rows).
class AltRemoveListener extends AccountMoveListener {
    AltRemoveListener(AccountEditorDialog owner) {
        super(owner, owner.memberValues, owner.memberNames, owner.selectedPermissions, owner.pendingRoles, owner.altList2, owner.altList,
                false, true, 1, 0);
    }
}
