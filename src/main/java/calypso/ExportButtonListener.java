package calypso;

/** The toolbar's Export button. */
class ExportButtonListener extends ToolBarButtonListener {
    ExportButtonListener(MainToolBar toolBar) {
        super(toolBar, MainToolBar.TOOLBAR_ACTION_7);
    }
}
