package calypso;

import javax.swing.table.DefaultTableModel;

/** A table model whose cells the user cannot edit. */
public class BlankTableModel extends DefaultTableModel {
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
