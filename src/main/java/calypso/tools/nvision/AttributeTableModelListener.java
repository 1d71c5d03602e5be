package calypso.tools.nvision;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/** An edited value in the attribute table enables saving the details. */
class AttributeTableModelListener implements TableModelListener
{
    private ServerSettingsDialog dialog;

    AttributeTableModelListener(ServerSettingsDialog dialog)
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
