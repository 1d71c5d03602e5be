package calypso;

import calypso.proxies.FilteredCursor;

import java.util.Vector;

/** The rows of table view A: one FilteredCursor per stored index, showing its value and its number of valid rows. */
public class TableViewAModel extends SortableTableModel {

    public TableViewAModel(DataSource source) {
        super(source);
    }

    protected void initColumns() {
        columnNames = new String[2];
        columnNames[0] = Messages.getMessage(626);
        columnNames[1] = Messages.getMessage(627);
    }

    protected Object getRowData(int r) {
        return r < rows.size() ? rows.get(r) : null;
    }

    protected Object getCellValue(int row, int col) {
        if (row >= rows.size()) {
            return "";
        }
        FilteredCursor cursor = (FilteredCursor) rows.get(row);
        if (col == 0) {
            return cursor.getValue();
        }
        try {
            return "" + cursor.fetchAll().size();
        } catch (ConfigurationException e) {
            return "";
        }
    }

    public void loadData() {
        try {
            Vector list = new FilteredCursor(source).fetchRows();
            rows = new Vector(0);
            for (int i = 0; i < list.size(); i++) {
                FilteredCursor cursor = new FilteredCursor(source, Integer.parseInt((String) ((Vector) list.get(i)).get(1)));
                cursor.next();
                rows.add(cursor);
            }
            initColumnsIndex();
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    public int indexOfRow(Object row) {
        return rows.indexOf(row);
    }
}
