/*
 * Abstract base for the event tables: it keeps the AppContext that subclasses cast to DataContext
 * and declares the column, row, cell, load and filter hooks that each subclass supplies.
 */
package calypso;

public abstract class EventTableModel extends SortableTableModel
{
    AppContext context = null;

    public EventTableModel(AppContext c)
    {
        super(c);
        this.context = c;
    }

    public abstract int indexOfRow(Object row);

    protected abstract void initColumns();

    protected abstract Object getRowData(int i);

    protected abstract Object getCellValue(int row, int i);

    public abstract void loadData()throws ConfigurationException;

    public abstract void applyFilter(String code, String start, String end)
            throws ConfigurationException;
}
