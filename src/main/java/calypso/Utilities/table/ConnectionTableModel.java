package calypso.Utilities.table;

import javax.swing.table.DefaultTableModel;

/**
 * The model of a table whose rows are edited through the form beside it, never in the cells.
 */
public class ConnectionTableModel extends DefaultTableModel {
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
