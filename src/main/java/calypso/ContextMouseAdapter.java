package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Hands a mouse click on an event table, with the row under the mouse, to the table. */
class ContextMouseAdapter extends MouseAdapter {
    private final AbstractDataTable table;

    ContextMouseAdapter(AbstractDataTable table) {
        this.table = table;
    }

    public void mouseClicked(MouseEvent e) {
        table.onMouseClick(e, table.rowAtPoint(e.getPoint()));
    }
}
