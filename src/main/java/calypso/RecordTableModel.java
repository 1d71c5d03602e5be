/*
 * Shows ProfileRecord entries in a three-column sortable table of name, hex value and a third
 * value read live from each record's current entries. loadData builds rows from the record list.
 * prepareRow first chooses a ProfileRecord subtype by a numeric kind, sets the third heading and
 * signals a structure change. It then rebuilds rows from that subtype's list, using plain
 * ProfileRecord objects made from element 1 of each entry and filled by loadDetails. initColumns
 * must run before prepareRow, which writes into columnNames[2].
 */
package calypso;

import calypso.Utilities.CoreUtils;
import calypso.proxies.ArchiveProxy;
import calypso.proxies.CountQueryProxy;
import calypso.proxies.FilteredCursor;
import calypso.proxies.GroupProxy;
import calypso.proxies.HostProxy;
import calypso.proxies.IndexProxy;
import calypso.proxies.JobProxy;
import calypso.proxies.KeyProxy;
import calypso.proxies.LinkProxy;
import calypso.proxies.ModuleProxy;
import java.util.Vector;

public class RecordTableModel extends SortableTableModel {
	public RecordTableModel(AppContext gui) {
		super( gui);
	}

	protected void initColumns() {
		// Name(s)

		columnNames = new String[3];
		columnNames[0] = Messages.getMessage(4);
		columnNames[1] = Messages.getMessage(5);
		columnNames[2] = Messages.getMessage(6);
	}

	protected Object getRowData(int r) {
		if (r < rows.size()) {
			Object row = rows.get(r);
			if (row instanceof ProfileRecord)  {
				return row;
			}
		}
		return null;
	}

	protected Object getCellValue(int row, int col) {
		if (row < rows.size())  {
			Object data = rows.get(row);
			if (data instanceof ProfileRecord)  {
				switch (col) {
				// Name
				case 0 :
					return ((ProfileRecord)data).getName();
				// Value
				case 1 :
					return CoreUtils.toUpperHex(((ProfileRecord)data).getValue());
				// First column of the last current entry
				case 2:
					String count = "";
					try {
						// Each call reloads the current entries from the source and filters them,
						// and nothing is cached between calls.
						Vector rc = new Vector(0);
						rc = ((ProfileRecord)data).loadCurrent();
						FilteredCursor cur = new FilteredCursor(source);
						cur.filterRows(rc);
						// Each pass overwrites count. With entries whose first values are 5 and
						// then 8, the cell shows 8, and with no entries it stays the empty string.
						for (int i=0; i<rc.size(); i++) {
							count = ((Vector)rc.get(i)).get(0).toString();
						}
					}
					catch (ConfigurationException ex) {
						if (DebugLog.isEnabled()) {
							System.out.println(xorText("")+ex.toString());
						}
					}
					return count;
				}
			}
		}
		return "";
	}

	public void loadData() {
		try {
			ProfileRecord make = new ProfileRecord(source);
			Vector pv = make.loadList();
			Vector info = new Vector(0);
			rows = new Vector(0);
			for (int i=0; i<pv.size(); i++) {
				info = (Vector)pv.get(i);
				ProfileRecord prop = new ProfileRecord(source, (String)info.get(1));
				prop.loadDetails();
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
			ProfileRecord pp = null;
			switch (kind) {
			case 29 :
				pp = new ModuleProxy(source);
				break;
			case 30 :
				pp = new GroupProxy(source);
				break;
			case 31 :
				pp = new HostProxy(source);
				break;
			case 32 :
				pp = new LinkProxy(source);
				break;
			case 33 :
				pp = new KeyProxy(source);
				break;
			case 34 :
				pp = new ArchiveProxy(source);
				break;
			case 35 :
				pp = new IndexProxy(source);
				break;
			case 13 :
				pp = new ProfileRecord(source);
				break;
			case 36 :
				pp = new CountQueryProxy(source);
				break;
			case 113 :
				pp = new JobProxy(source, 1);
				break;
			case 118 :
				pp = new JobProxy(source, 3);
				break;
			}
			// Kinds 113 and 118 show a blank third heading unless Constants.testMode is nonzero,
			// and every other kind gets the normal heading.
			if ((kind == 113)||(kind == 118)) {
				columnNames[2] = "";
				if (Constants.testMode != 0) {
					columnNames[2] = Messages.getMessage(6);
				}
			}
			else {
				columnNames[2] = Messages.getMessage(6);
			}
			// Fired before the rows are reloaded, telling table listeners that the columns,
			// including the new heading, have changed.
			this.fireTableStructureChanged();
			// An unmatched kind leaves pp null. The heading is already set at this point, and this
			// call then throws into the catch.
			Vector pv = pp.loadList();
			Vector info = new Vector(0);
			rows = new Vector(0);
			for (int i=0; i<pv.size(); i++) {
				info = (Vector)pv.get(i);
				ProfileRecord pv2 = new ProfileRecord(source, (String)info.get(1));
				pv2.loadDetails();
				rows.add(pv2);
			}
			initColumnsIndex();
		}
		catch (Exception e) {
			System.err.println(xorText("")+kind+xorText("")+e.getMessage());
			// Empties whatever rows holds at this point, whether that is the previous list or a
			// partly rebuilt one.
			rows.clear();
		}
	}

	public int indexOfRow(Object row) {
		if (row instanceof ProfileRecord) {
			String name = ((ProfileRecord)row).getName();
			int nr = rows.size();
			for (int z = 0; z < nr; z++) {
				// Returns the first record with exactly the same name, or -1 if none matches.
				if (((ProfileRecord)rows.get(z)).getName().compareTo(name) == 0) {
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
				key = 90;
				break;
			case 1 :
				key = 105;
				break;
			case 2 :
				key = 43;
				break;
			case 3 :
				key = 22;
				break;
			default :
				key = 13;
				break;
			}
			cs[i] = (char)(cs[i] ^ key);
			i++;
		}
		return new String(cs);
	}
}
