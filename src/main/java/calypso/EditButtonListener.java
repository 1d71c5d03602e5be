package calypso;

/** The toolbar's Edit button. */
class EditButtonListener extends ToolBarButtonListener {
    EditButtonListener(MainToolBar toolBar) {
        super(toolBar, MainToolBar.TOOLBAR_ACTION_2);
    }
}
