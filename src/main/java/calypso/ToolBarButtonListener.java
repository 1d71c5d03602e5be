package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A toolbar button: hands its TOOLBAR_ACTION_n to the toolbar's owner. */
class ToolBarButtonListener implements ActionListener {
    private final MainToolBar toolBar;
    private final int action;

    ToolBarButtonListener(MainToolBar toolBar, int action) {
        this.toolBar = toolBar;
        this.action = action;
    }

    public void actionPerformed(ActionEvent e) {
        toolBar.owner.toolBarAction(action);
    }
}
