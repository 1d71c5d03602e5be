package calypso;

/** The toolbar's MoveUp button. */
class MoveUpButtonListener extends ToolBarButtonListener {
    MoveUpButtonListener(MainToolBar toolBar) {
        super(toolBar, MainToolBar.TOOLBAR_ACTION_5);
    }
}
