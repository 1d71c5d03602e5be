package calypso;

// A move of the account editor: takes from the account (altList3 to altList2, selected rows).
class AltAddSecondListener extends AccountMoveListener {
    AltAddSecondListener(AccountEditorDialog owner) {
        super(owner, owner.selectedMembers, owner.extraList, owner.memberValues, owner.memberNames, owner.altList3, owner.altList2,
                false, false, 1, 0);
    }
}
