package calypso;

/** The toolbar's Copy button. */
class CopyButtonListener extends ToolBarButtonListener {
    CopyButtonListener(MainToolBar toolBar) {
        super(toolBar, MainToolBar.TOOLBAR_ACTION_4);
    }
}
