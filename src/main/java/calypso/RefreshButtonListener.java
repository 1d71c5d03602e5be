package calypso;

/** The toolbar's Refresh button. */
class RefreshButtonListener extends ToolBarButtonListener {
    RefreshButtonListener(MainToolBar toolBar) {
        super(toolBar, MainToolBar.TOOLBAR_ACTION_13);
    }
}
