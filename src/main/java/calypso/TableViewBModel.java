package calypso;

import calypso.proxies.RowCursor;

import java.util.Vector;

/** The rows of table view B: the stored index rows [value, index] as they are. */
public class TableViewBModel extends VectorTableModel {

    public TableViewBModel(DataSource source) {
        super(source);
    }

    protected void initColumns() {
        columnNames = new String[2];
        columnNames[0] = Messages.getMessage(626);
        columnNames[1] = Messages.getMessage(627);
    }

    public void loadData() {
        try {
            rows = new RowCursor(source).fetchAll();
            initColumnsIndex();
        } catch (Exception e) {
            System.err.println(e);
        }
    }
}
