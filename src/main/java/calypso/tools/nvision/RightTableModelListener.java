package calypso.tools.nvision;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/** An edited value in the right attribute table enables saving the details. */
class RightTableModelListener implements TableModelListener
{
    private ServerSettingsDialog dialog;

    RightTableModelListener(ServerSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void tableChanged(TableModelEvent e)
    {
        if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() != TableModelEvent.HEADER_ROW) {
            ServerSettingsDialog.setButtonsEnabledOf(dialog, true);
        }
    }
}
