package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JTable;

/** Sorts an event (or context) table by the column whose header is clicked; a second click reverses the order. */
class TableColumnClickAdapter extends MouseAdapter {
    private final JTable table;

    TableColumnClickAdapter(AbstractDataTable table) {
        this.table = table;
    }

    TableColumnClickAdapter(AbstractContextTable table) {
        this.table = table;
    }

    public void mouseClicked(MouseEvent e) {
        int column = table.getTableHeader().columnAtPoint(e.getPoint());
        if (column < 0) {
            return;
        }
        Object selected = table instanceof AbstractDataTable ? ((AbstractDataTable) table).getSelectedItem()
                : ((AbstractContextTable) table).getSelectedItem();
        ((SortableTableModel) table.getModel()).sortByColumn(table.convertColumnIndexToModel(column));
        table.repaint();
        if (selected == null) {
            return;
        }
        if (table instanceof AbstractDataTable) {
            ((AbstractDataTable) table).selectItem(selected);
        } else {
            ((AbstractContextTable) table).selectItem(selected);
        }
    }
}
