package calypso;

/** The toolbar's ZoomIn button. */
class ZoomInButtonListener extends ToolBarButtonListener {
    ZoomInButtonListener(MainToolBar toolBar) {
        super(toolBar, MainToolBar.TOOLBAR_ACTION_11);
    }
}
