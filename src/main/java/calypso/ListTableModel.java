package calypso;

import calypso.proxies.ProxyLoader;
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
			if (row instanceof ProxyLoader)  {
				return row;
			}
		}
		return null;
	}

	protected Object getCellValue(int row, int col) {
		if (row < rows.size())  {
			Object data = rows.get(row);
			if (data instanceof ProxyLoader)  {
				switch (col) {
				// Name
				case 0 :
					return ((ProxyLoader)data).getToken();
				// Size
				case 1 :
					return (""+((ProxyLoader)data).getEntries().size());
				}
			}
		}
		return "";
	}

	public void loadData() {
		try {
			ProxyLoader make = new ProxyLoader((Database)source);
			Vector info = new Vector(0);
			Vector pv = make.fetchSettings();
			if (DebugLog.isEnabled()) {
				System.out.println(xorText("")+pv.size());
			}
			rows = new Vector(0);
			for (int i=0; i<pv.size(); i++) {
				info = (Vector)pv.get(i);
				ProxyLoader prop = new ProxyLoader((Database)source, Integer.parseInt((String)info.get(1)));
				prop.load();
				rows.add(prop);
			}
			initColumnsIndex();
		}
		catch (Exception e) {
			System.err.println(xorText("")+e.toString());
		}
	}

	public int indexOfRow(Object row) {
		if (row instanceof ProxyLoader) {
			String name = ((ProxyLoader)row).getToken();
			int nr = rows.size();
			for (int z = 0; z < nr; z++) {
				if (((ProxyLoader)rows.get(z)).getToken().compareTo(name) == 0) {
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
