package calypso.tools.nvision;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Shows the hand cursor while the mouse is over the enabled lookup button. */
class LookupMouseListener extends MouseAdapter
{
    private ServerSettingsDialog dialog;

    LookupMouseListener(ServerSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void mouseEntered(MouseEvent e)
    {
        if (e.getComponent().isEnabled()) {
            e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    public void mouseExited(MouseEvent e)
    {
        e.getComponent().setCursor(Cursor.getDefaultCursor());
    }
}
