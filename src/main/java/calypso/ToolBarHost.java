package calypso;

/** The owner of MainToolBar: receives the toolbar's commands (MainToolBar.TOOLBAR_ACTION_n). */
public interface ToolBarHost {
    void toolBarAction(int action);
}
