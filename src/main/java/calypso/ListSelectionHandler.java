package calypso;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Keeps the selected row of an event table in view. */
class ListSelectionHandler implements ListSelectionListener {
    private final AbstractDataTable table;

    ListSelectionHandler(AbstractDataTable table) {
        this.table = table;
    }

    public void valueChanged(ListSelectionEvent e) {
        int row = table.getSelectedRow();
        if (!e.getValueIsAdjusting() && row >= 0) {
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }
}
