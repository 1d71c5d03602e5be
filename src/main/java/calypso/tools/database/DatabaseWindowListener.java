package calypso.tools.database;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DatabaseWindowListener extends WindowAdapter {

    private final OptionsDialog frame;

    DatabaseWindowListener(OptionsDialog frame) {
        this.frame = frame;
    }

    /**
     * Window closing goes through hideDialog, the same path CloseAction uses.
     */
    public void windowClosing(WindowEvent e) {
        OptionsDialog.invokeHideDialog(frame);
    }

    public void windowOpened(WindowEvent e) {
        // Focus starts on the close button when the window first opens.
        frame.closeButton.requestFocus();
    }

}
