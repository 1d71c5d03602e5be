/*
 * Plain JTable over a supplied model whose header is a GroupedHeader built on the table's column
 * model; it also holds a reference to its ServiceDetailPanel.
 */
package calypso;

import calypso.Utilities.table.GroupedHeader;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Table that uses a grouped column header
 */
public class ColumnHeaderTable extends JTable {
    private final ServiceDetailPanel owner;

    public ColumnHeaderTable(ServiceDetailPanel owner, TableModel model) {
        super(model);
        this.owner = owner;
    }

    /**
     * JTable's constructor calls this to build its header, so the GroupedHeader is created before
     * owner is assigned.
     */
    @Override
    protected JTableHeader createDefaultTableHeader() {
        return new GroupedHeader(columnModel);
    }

}
