package calypso;

/** The toolbar's New button. */
class NewButtonListener extends ToolBarButtonListener {
    NewButtonListener(MainToolBar toolBar) {
        super(toolBar, MainToolBar.TOOLBAR_ACTION_1);
    }
}
