package calypso;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/** Fits an event table's column widths again when its model's rows change. */
class TableChangeListener implements TableModelListener {
    private final AbstractDataTable table;

    TableChangeListener(AbstractDataTable table) {
        this.table = table;
    }

    public void tableChanged(TableModelEvent e) {
        table.fitColumnWidths(0);
        table.repaint();
    }
}
