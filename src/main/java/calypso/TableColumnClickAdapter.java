package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Sorts an event table by the column whose header is clicked; a second click reverses the order. */
class TableColumnClickAdapter extends MouseAdapter {
    private final AbstractDataTable table;

    TableColumnClickAdapter(AbstractDataTable table) {
        this.table = table;
    }

    public void mouseClicked(MouseEvent e) {
        int column = table.getTableHeader().columnAtPoint(e.getPoint());
        if (column < 0) {
            return;
        }
        Object selected = table.getSelectedItem();
        ((SortableTableModel) table.getModel()).sortByColumn(table.convertColumnIndexToModel(column));
        table.repaint();
        if (selected != null) {
            table.selectItem(selected);
        }
    }
}
