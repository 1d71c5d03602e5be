package calypso;

/** The toolbar's Import button. */
class ImportButtonListener extends ToolBarButtonListener {
    ImportButtonListener(MainToolBar toolBar) {
        super(toolBar, MainToolBar.TOOLBAR_ACTION_8);
    }
}
