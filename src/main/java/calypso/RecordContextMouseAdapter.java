package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Selects the row under the mouse and opens the context table's popup menu on the popup trigger. */
class RecordContextMouseAdapter extends MouseAdapter {
    private final AbstractContextTable table;

    RecordContextMouseAdapter(AbstractContextTable table) {
        this.table = table;
    }

    public void mousePressed(MouseEvent e) {
        popup(e);
    }

    public void mouseReleased(MouseEvent e) {
        popup(e);
    }

    private void popup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        int row = table.rowAtPoint(e.getPoint());
        if (row >= 0) {
            table.changeSelection(row, 0, false, false);
        }
        table.showContextMenu(e, row);
    }
}
