package calypso;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/** Redraws a context table when its model's rows change. */
class ModelChangeListener implements TableModelListener {
    private final AbstractContextTable table;

    ModelChangeListener(AbstractContextTable table) {
        this.table = table;
    }

    public void tableChanged(TableModelEvent e) {
        table.revalidate();
        table.repaint();
    }
}
