/*
 * Shows RowCursor entries in a two-column sortable table of value and row count. loadData asks a
 * RowCursor for all entries, turns element 1 of each into an integer id, and builds a cursor for
 * that id. It advances the cursor once and stores it in rows, and getCellValue and indexOfRow read
 * those stored cursors.
 */
package calypso;

import calypso.proxies.RowCursor;
import java.util.Vector;

public class ListTableModel extends SortableTableModel {
	public ListTableModel(AppContext gui) {
		super( gui);
	}

	protected void initColumns() {
		// Name(s)

		columnNames = new String[2];
		columnNames[0] = Messages.getMessage(626);
		columnNames[1] = Messages.getMessage(627);
	}

	protected Object getRowData(int r) {
		if (r < rows.size()) {
			Object row = rows.get(r);
			if (row instanceof RowCursor)  {
				return row;
			}
		}
		return null;
	}

	protected Object getCellValue(int row, int col) {
		if (row < rows.size())  {
			Object data = rows.get(row);
			if (data instanceof RowCursor)  {
				switch (col) {
				// Name
				case 0 :
					return ((RowCursor)data).getValue();
				// Size
				case 1 :
					// The count is converted to text, so a cursor holding 3 rows shows "3".
					return (""+((RowCursor)data).getRows().size());
				}
			}
		}
		return "";
	}

	public void loadData() {
		try {
			RowCursor make = new RowCursor((Database)source);
			Vector info = new Vector(0);
			Vector pv = make.fetchAll();
			if (DebugLog.isEnabled()) {
				// Debug output prints the number of fetched entries.
				System.out.println(xorText("")+pv.size());
			}
			rows = new Vector(0);
			for (int i=0; i<pv.size(); i++) {
				info = (Vector)pv.get(i);
				// A non-numeric id makes parseInt throw, which ends the whole load in the catch
				// below.
				RowCursor prop = new RowCursor((Database)source, Integer.parseInt((String)info.get(1)));
				prop.next();
				rows.add(prop);
			}
			initColumnsIndex();
		}
		catch (Exception e) {
			System.err.println(xorText("")+e.toString());
		}
	}

	public int indexOfRow(Object row) {
		if (row instanceof RowCursor) {
			String name = ((RowCursor)row).getValue();
			int nr = rows.size();
			for (int z = 0; z < nr; z++) {
				// Matches on getValue, the same text shown in column 0, and the first equal value
				// wins.
				if (((RowCursor)rows.get(z)).getValue().compareTo(name) == 0) {
					return z;
				}
			}
		}
		return -1;
	}

	// Decodes an obfuscated string literal.
	private static String xorText(String s) {
		char[] cs = s.toCharArray();
		int i = 0;
		while (i < cs.length) {
			int key;
			switch (i % 5) {
			case 0 :
				key = 82;
				break;
			case 1 :
				key = 98;
				break;
			case 2 :
				key = 11;
				break;
			case 3 :
				key = 66;
				break;
			default :
				key = 12;
				break;
			}
			cs[i] = (char)(cs[i] ^ key);
			i++;
		}
		return new String(cs);
	}
}
