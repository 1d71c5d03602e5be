package calypso;

/** The toolbar's Help button. */
class HelpButtonListener extends ToolBarButtonListener {
    HelpButtonListener(MainToolBar toolBar) {
        super(toolBar, MainToolBar.TOOLBAR_ACTION_14);
    }
}
