package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Sorts the detail table of a query result panel by the column whose header is clicked. */
class ColumnHeaderSortAdapter extends MouseAdapter {
    private final QueryResultPanel owner;

    ColumnHeaderSortAdapter(QueryResultPanel owner) {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent e) {
        javax.swing.table.JTableHeader header = (javax.swing.table.JTableHeader) e.getSource();
        int column = header.getTable().convertColumnIndexToModel(header.columnAtPoint(e.getPoint()));
        if (column != -1 && e.getClickCount() == 1) {
            QueryResultPanel.sortDetailsBy(owner, column);
        }
    }
}
