/*
 * Abstract sortable model over a DataSource that re-declares the base hooks, adds ordering and
 * filtering hooks, and also keeps the source in two fields of its own.
 */
package calypso;

public abstract class SortableRecordModel extends SortableTableModel {

	public SortableRecordModel(DataSource ds) {
		super(ds);
		dataSource = ds;
		context = ds;
	}

	@Override
	public abstract int indexOfRow(Object row);

	@Override
	protected abstract void initColumns();

	@Override
	protected abstract Object getRowData(int i);

	protected abstract Object getCellValue(int rn, int cn);

	public abstract void loadData();

	public abstract void applyOrder(int[] order);

	public abstract void applyFilter(int[] filtered, String criteriaKey,
			String criteriaValue);
	DataSource dataSource;
	DataSource context;
}
