package calypso;

/** The toolbar's ZoomOut button. */
class ZoomOutButtonListener extends ToolBarButtonListener {
    ZoomOutButtonListener(MainToolBar toolBar) {
        super(toolBar, MainToolBar.TOOLBAR_ACTION_12);
    }
}
