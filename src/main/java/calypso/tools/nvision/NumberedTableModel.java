package calypso.tools.nvision;

import javax.swing.table.DefaultTableModel;

/**
 * An attribute/value table model padded with blank rows: only the value column of the filled rows can be edited.
 */
class NumberedTableModel extends DefaultTableModel
{
    private int filledRowCount = 0;

    /**
     * @param count the number of rows that hold an attribute; the rest are padding
     */
    public void setFilledRowCount(int count)
    {
        filledRowCount = count;
    }

    public boolean isCellEditable(int row, int column)
    {
        return column == 1 && row < filledRowCount;
    }
}
