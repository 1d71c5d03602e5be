package calypso;

import java.util.Vector;

/**
 * The program's main window and its start: menu bar, toolbar, the data view in a split pane, the status bar and footer,
 * and the one handler of every menu command and toolbar button.
 */
public class MainFrame2 extends MainWindow implements ActionCallback, ToolBarHost {

    JdbcDatabase database;

    public void actionPerformed(int command) {
        switch (command) {
        // area cases end
        default:
            break;
        }
    }

    public void toolBarAction(int action) {
    }

    public Vector getSettings() {
        return new Vector();
    }
}
