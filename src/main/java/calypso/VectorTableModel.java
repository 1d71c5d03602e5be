package calypso;

import java.util.Vector;

/** A sortable table model whose rows are Vectors of cell values. */
public abstract class VectorTableModel extends SortableTableModel {

    public VectorTableModel(DataSource source) {
        super(source);
    }

    protected Object getRowData(int i) {
        return rows.get(i);
    }

    protected Object getCellValue(int rn, int cn) {
        if (rn >= rows.size()) {
            return "";
        }
        Vector row = (Vector) rows.get(rn);
        return cn < row.size() ? row.get(cn) : "";
    }

    public int indexOfRow(Object row) {
        return rows.indexOf(row);
    }
}
