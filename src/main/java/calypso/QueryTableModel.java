/*
 * Lists ProxyBase entries in a three-column sortable table of name, hex key and status text.
 * loadData builds the rows from a summary list. prepareRow instead picks one of several proxy
 * types by a numeric kind, takes that proxy's detail list and rebuilds rows from it. In both
 * paths, element 1 of each entry becomes the id of a fresh ProxyBase that is loaded before it is
 * stored, so rows only ever holds ProxyBase objects.
 */
package calypso;

import calypso.Utilities.CoreUtils;
import calypso.proxies.EntryFetcher;
import calypso.proxies.ListProxy;
import calypso.proxies.ProxyBase;
import calypso.proxies.RecordProxy;
import calypso.proxies.StatusProxy;
import java.util.Vector;

public class QueryTableModel extends SortableTableModel {
	public QueryTableModel(AppContext gui) {
		super( gui);
	}

	protected void initColumns() {
		// nonspecific names

		columnNames = new String[3];
		columnNames[0] = Messages.getMessage(4);
		columnNames[1] = Messages.getMessage(5);
		columnNames[2] = Messages.getMessage(7);
	}

	protected Object getRowData(int r) {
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
				// Status
				case 2:
					return ((ProxyBase)data).getStatusText();
				}
			}
		}
		return "";
	}

	public void loadData() {
		try {
			ProxyBase make = new ProxyBase(source);
			Vector pv = make.fetchSummary();
			Vector info = new Vector(0);
			rows = new Vector(0);
			for (int i=0; i<pv.size(); i++) {
				info = (Vector)pv.get(i);
				ProxyBase prop = new ProxyBase(source, (String)info.get(1));
				prop.load();
				rows.add(prop);
			}
			initColumnsIndex();
		}
		catch (Exception e) {
			System.err.println(xorText(""));
		}
	}

	public void prepareRow(int kind) {
		try {
			ProxyBase pp = null;
			// A kind not listed here leaves pp null. The fetchDetails call then throws and control
			// goes to the catch with rows unchanged.
			switch (kind) {
			case 21 :
				pp = new RecordProxy(source);
				break;
			case 22 :
				pp = new ListProxy(source);
				break;
			case 17 :
				pp = new ProxyBase(source);
				break;
			case 23 :
				pp = new EntryFetcher(source);
				break;
			case 24 :
				pp = new StatusProxy(source);
				break;
			}
			Vector pv = pp.fetchDetails();
			Vector info = new Vector(0);
			rows = new Vector(0);
			for (int i=0; i<pv.size(); i++) {
				info = (Vector)pv.get(i);
				// The chosen subclass only supplies the list. Every row is built as a plain
				// ProxyBase, whatever kind was asked for.
				ProxyBase pv2 = new ProxyBase(source, (String)info.get(1));
				pv2.load();
				rows.add(pv2);
			}
			// Runs only after every entry is loaded, and any failure above skips it.
			initColumnsIndex();
		}
		catch (Exception e) {
			System.err.println(xorText(""));
		}
	}

	public int indexOfRow(Object row) {
		if (row instanceof ProxyBase) {
			String name = ((ProxyBase)row).getName();
			int nr = rows.size();
			for (int z = 0; z < nr; z++) {
				// The name comparison is exact and case-sensitive. -1 means no row matched or the
				// argument was not a ProxyBase.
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
				key = 55;
				break;
			case 1 :
				key = 121;
				break;
			case 2 :
				key = 2;
				break;
			case 3 :
				key = 65;
				break;
			default :
				key = 49;
				break;
			}
			cs[i] = (char)(cs[i] ^ key);
			i++;
		}
		return new String(cs);
	}
}
