package calypso.tools.nvision;

import javax.swing.table.DefaultTableModel;

/**
 * A table model for rows that are shown only: no cell can be edited.
 */
class EntryTableModel extends DefaultTableModel
{
    public boolean isCellEditable(int row, int column)
    {
        return false;
    }
}
