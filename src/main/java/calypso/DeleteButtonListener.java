package calypso;

/** The toolbar's Delete button. */
class DeleteButtonListener extends ToolBarButtonListener {
    DeleteButtonListener(MainToolBar toolBar) {
        super(toolBar, MainToolBar.TOOLBAR_ACTION_3);
    }
}
