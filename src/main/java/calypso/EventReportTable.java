/*
 * Shows grouped events from LogEventGrouper.collectEvents, loaded and filtered the same way as the
 * sub-event list: there are three constructor choices based on which filter strings are empty, and
 * each is followed by resetIndex. Column 6 is shown through toUpperHex. Column 3 holds a code that
 * is looked up as an ItemRecord so that its name can be shown. Load and filter errors print a
 * message to standard error without the exception itself.
 */
package calypso;

import calypso.LogEvents.LogEventGrouper;
import calypso.LogEvents.Events.EventRecord;
import calypso.Utilities.CoreUtils;

import java.util.Vector;

public class EventReportTable extends EventTableModel
{
    LogEventGrouper eventQuery = null;
    AppContext lookupContext = null;

    public EventReportTable(AppContext c)
    {
        super(c);
        // This is the same object as context; getCellValue casts it to DataContext to build
        // ItemRecord lookups.
        lookupContext = c;
    }

    protected void initColumns()
    {
		try {
			rows = new LogEventGrouper().getDefaultEvents();
			if (rows.size() == 0) {
				columnNames = new String[0];
				return;
			}
			columnNames = new String[rows.size()];
			for (int i = 0; i < rows.size(); i++)
				columnNames[i] = (String) rows.get(i);
		} catch (Exception ex) {
			System.err.println(decode("")+ex);
		}
    }

    protected Object getRowData(int line)
    {
		if (line < rows.size())
		{
			return (EventRecord) rows.get(line);
		}
		else
		{
			return null;
		}
    }

    protected Object getCellValue(int line, int col)
    {
		if (line < rows.size())
		{
			Vector rowData = ((EventRecord) rows.get(line)).getFields();
			// Column 6 is converted to upper-case hex, column 3 is resolved to an item name, and
			// other columns are returned unchanged.
			if (col == 6)
			{
				{
					return CoreUtils.toUpperHex( (String) rowData.get(col));
				}
			}
			else if (col == 3)
			{
				try
				{
					String code = (String) rowData.get(col);
					// Each call builds and loads a new ItemRecord, so every read of a column-3
					// cell does its own lookup.
					ItemRecord item = new ItemRecord((DataContext)this.lookupContext, code);
					item.loadDetails();
					String itemName = item.getName();
					// If the name is empty or the lookup throws, the raw code is shown through
					// toUpperHex instead.
					if (!itemName.equals(""))
					{
						return itemName;
					}
					else
					{
						return CoreUtils.toUpperHex(code);
					}
				}
				catch (Exception e) {
					return CoreUtils.toUpperHex((String) rowData.get(col));
				}
			}
			else
			{
				return rowData.get(col);
			}
		}
		else
		{
			// A row past the end shows an empty string rather than null.
			return "";
		}
    }

    public void loadData()
    {
		try {
			eventQuery = new LogEventGrouper((DataContext) context);
			rows = eventQuery.collectEvents(true);
			resetIndex();
		} catch (Exception ex) {
			System.err.println(decode(""));
		}
    }

    public void applyFilter(String code, String start, String end)
    {
	try {
	    // An empty code filters by dates only and passes true; a filter with a code passes false
	    // to collectEvents.
	    if ("".equals(code))
	    {
		eventQuery = new LogEventGrouper((DataContext) context,
						      start, end);
		rows = eventQuery.collectEvents(true);
	    }
	    else if ("".equals(start) && "".equals(end))
	    {
		eventQuery = new LogEventGrouper((DataContext) context,
						      code);
		rows = eventQuery.collectEvents(false);
	    }
	    else
	    {
		eventQuery = new LogEventGrouper((DataContext) context,
						      start, end, code);
		rows = eventQuery.collectEvents(false);
	    }

	    resetIndex();
	} catch (Exception ex) {
	    System.err.println(decode(""));
	}
    }

    public int indexOfRow(Object code)
    {
	return 0;
    }

    // XOR-decodes an obfuscated literal
    private static String decode(String s)
    {
	// Each character is XORed with a key picked by its position modulo 5.
	char[] chars = s.toCharArray();
	int length = chars.length;
	int i = 0;
	while (i < length) {
	    int key;
	    switch (i % 5) {
		case 0:
		    key = 65;
		    break;
		case 1:
		    key = 36;
		    break;
		case 2:
		    key = 88;
		    break;
		case 3:
		    key = 53;
		    break;
		default:
		    key = 1;
		    break;
	    }
	    chars[i] = (char) (chars[i] ^ key);
	    i++;
	}
	return new String(chars);
    }
}
