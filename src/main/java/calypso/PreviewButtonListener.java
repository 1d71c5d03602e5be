package calypso;

/** The toolbar's Preview button. */
class PreviewButtonListener extends ToolBarButtonListener {
    PreviewButtonListener(MainToolBar toolBar) {
        super(toolBar, MainToolBar.TOOLBAR_ACTION_10);
    }
}
