/*
 * Fills a three-column sortable table with ProxyBase entries. loadData fetches a detail list from
 * the database, builds and loads one ProxyBase per entry, and stores them in rows. getCellValue
 * then reads name, hex key and description from each stored row, and indexOfRow finds a row by
 * name. The table shows no rows until loadData has run, because rows is only rebuilt there.
 */
package calypso;

import calypso.Utilities.CoreUtils;
import calypso.proxies.ProxyBase;
import java.util.Vector;

public class DetailTableModel extends SortableTableModel {
	public DetailTableModel(AppContext gui) {
		super( gui);
	}

	protected void initColumns() {
		// Name(s)

		columnNames = new String[3];
		// The order of these headings must match the case numbers in getCellValue.
		columnNames[0] = Messages.getMessage(636);
		columnNames[1] = Messages.getMessage(637);
		columnNames[2] = Messages.getMessage(638);
	}

	protected Object getRowData(int r) {
		// Only the upper bound is checked, so callers must pass an r of zero or more. An index
		// past the end, or a row that isn't a ProxyBase, gives null.
		if (r < rows.size()) {
			Object row = rows.get(r);
			if (row instanceof ProxyBase)  {
				return row;
			}
		}
		return null;
	}

	protected Object getCellValue(int row, int col) {
		if (row < rows.size())  {
			Object data = rows.get(row);
			if (data instanceof ProxyBase)  {
				switch (col) {
				// Name
				case 0 :
					return ((ProxyBase)data).getName();
				// Key
				case 1 :
					return CoreUtils.toUpperHex(((ProxyBase)data).idString());
				// Description
				case 2 :
					return ((ProxyBase)data).getDescription();
				}
			}
		}
		return "";
	}

	public void loadData() {
		try {
			Vector pv = new ProxyBase((Database)source).fetchDetails();
			Vector info = new Vector(0);
			rows = new Vector(0);
			for (int i=0; i<pv.size(); i++) {
				info = (Vector)pv.get(i);
				// Element 1 of each fetched entry is the id used to build a full ProxyBase, which
				// is then loaded.
				ProxyBase prop = new ProxyBase((Database)source, (String)info.get(1));
				prop.load();
				rows.add(prop);
			}
			initColumnsIndex();
		}
		catch (Exception e) {
			// On failure rows keeps any entries added before the exception, and initColumnsIndex
			// is skipped.
			System.err.println(xorText(""));
		}
	}

	public int indexOfRow(Object row) {
		if (row instanceof ProxyBase) {
			String name = ((ProxyBase)row).getName();
			int nr = rows.size();
			for (int z = 0; z < nr; z++) {
				// Returns the first row whose name matches exactly. Every stored row is a
				// ProxyBase, so the cast holds.
				if (((ProxyBase)rows.get(z)).getName().compareTo(name) == 0) {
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
				key = 52;
				break;
			case 1 :
				key = 48;
				break;
			case 2 :
				key = 2;
				break;
			case 3 :
				key = 42;
				break;
			default :
				key = 68;
				break;
			}
			cs[i] = (char)(cs[i] ^ key);
			i++;
		}
		return new String(cs);
	}
}
