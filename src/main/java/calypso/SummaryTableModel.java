/*
 * Shows RowCursor entries as a two-column sortable table of value and row count. loadData fetches
 * all entries, turns element 1 of each into an integer id and creates a cursor for it. It advances
 * each cursor once with next and keeps it in rows, which getCellValue and indexOfRow then read.
 */
package calypso;

import calypso.proxies.RowCursor;
import java.util.Vector;

public class SummaryTableModel extends SortableTableModel {
	public SummaryTableModel(AppContext gui) {
		super( gui);
	}

	protected void initColumns() {
		// Name(s)

		columnNames = new String[2];
		columnNames[0] = Messages.getMessage(639);
		columnNames[1] = Messages.getMessage(640);
	}

	protected Object getRowData(int r) {
		// Returns null for an index at or past the end, or for a row that isn't a RowCursor.
		// Negative indexes must not be passed.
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
					// The count is turned into text, for example "12" for twelve rows.
					return (""+((RowCursor)data).getRows().size());
				}
			}
		}
		return "";
	}

	public void loadData() {
		try {
			RowCursor make = new RowCursor(source);
			Vector info = new Vector(0);
			Vector pv = make.fetchAll();
			rows = new Vector(0);
			for (int i=0; i<pv.size(); i++) {
				info = (Vector)pv.get(i);
				// A bad id makes parseInt throw and stops the load with rows partly filled.
				RowCursor prop = new RowCursor(source, Integer.parseInt((String)info.get(1)));
				prop.next();
				rows.add(prop);
			}
			initColumnsIndex();
		}
		catch (Exception e) {
			System.err.println(xorText("")+e);
		}
	}

	public int indexOfRow(Object row) {
		if (row instanceof RowCursor) {
			String name = ((RowCursor)row).getValue();
			int nr = rows.size();
			for (int z = 0; z < nr; z++) {
				// Uses getValue, the text shown in column 0, and returns the first exact match.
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
				key = 112;
				break;
			case 1 :
				key = 13;
				break;
			case 2 :
				key = 89;
				break;
			case 3 :
				key = 7;
				break;
			default :
				key = 63;
				break;
			}
			cs[i] = (char)(cs[i] ^ key);
			i++;
		}
		return new String(cs);
	}
}
