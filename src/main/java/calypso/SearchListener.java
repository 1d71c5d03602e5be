package calypso;

// A new secondary choice of the wizard enables OK.
class SearchListener extends FilterListener {
    SearchListener(WizardDialog owner) {
        super(owner);
    }
}
