package calypso.tools.nvision;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the window hides the dialog without saving. */
class WindowCloseListener extends WindowAdapter
{
    private ServerSettingsDialog dialog;

    WindowCloseListener(ServerSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent e)
    {
        dialog.setVisible(false);
    }
}
