package calypso;

/** The toolbar's MoveDown button. */
class MoveDownButtonListener extends ToolBarButtonListener {
    MoveDownButtonListener(MainToolBar toolBar) {
        super(toolBar, MainToolBar.TOOLBAR_ACTION_6);
    }
}
