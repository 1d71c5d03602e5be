package calypso;

/** The toolbar's Print button. */
class PrintButtonListener extends ToolBarButtonListener {
    PrintButtonListener(MainToolBar toolBar) {
        super(toolBar, MainToolBar.TOOLBAR_ACTION_9);
    }
}
