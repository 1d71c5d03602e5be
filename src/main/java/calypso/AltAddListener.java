package calypso;

// A move of the account editor: adds to the account (altList2 to altList3, selected rows).
class AltAddListener extends AccountMoveListener {
    AltAddListener(AccountEditorDialog owner) {
        super(owner, owner.memberValues, owner.memberNames, owner.selectedMembers, owner.extraList, owner.altList2, owner.altList3,
                false, true, 1, 0);
    }
}
