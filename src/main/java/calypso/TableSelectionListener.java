package calypso;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Marks a context table's selection as pending while the user is still changing it. */
class TableSelectionListener implements ListSelectionListener {
    private final AbstractContextTable table;

    TableSelectionListener(AbstractContextTable table) {
        this.table = table;
    }

    public void valueChanged(ListSelectionEvent e) {
        table.pendingSelection = e.getValueIsAdjusting();
    }
}
