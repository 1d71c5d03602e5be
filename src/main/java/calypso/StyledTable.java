/*
 * JTable that draws a GroupedHeader over its column model and keeps the QueryResultPanel2 it was
 * built with.
 */
package calypso;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import calypso.Utilities.table.GroupedHeader;

class StyledTable extends JTable {
	private final QueryResultPanel2 qrp;

	StyledTable(QueryResultPanel2 qrp, TableModel model) {
		super(model);
		this.qrp = qrp;
	}

	/**
	 * JTable's constructor calls this before qrp is assigned, so it must not use qrp.
	 */
	@Override
	protected JTableHeader createDefaultTableHeader() {
		return new GroupedHeader(columnModel);
	}
}
