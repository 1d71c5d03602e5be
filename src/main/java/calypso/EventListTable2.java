/*
 * Fills a table with sub-event records from a LogEventGrouper and shows each record's fields cell
 * by cell, with columns 2 and 4 converted by CoreUtils.toUpperHex. loadData fetches the unfiltered
 * set, and applyFilter picks one of three grouper constructors depending on which of code, start
 * and end are empty. Both replace the inherited rows vector and then call resetIndex so the sort
 * index matches the new rows. Failures are printed to standard error and are not thrown.
 */
package calypso;

import calypso.LogEvents.LogEventGrouper;
import calypso.LogEvents.Events.EventRecord;
import calypso.Utilities.CoreUtils;

import java.util.Vector;

public class EventListTable2 extends EventTableModel
{
    LogEventGrouper eventQuery = null;

    public EventListTable2(AppContext c)
    {
        super(c);
    }

    protected void initColumns()
    {
		try {
			// Column names are the elements of getAltEvents, each cast to String, so there is one
			// column per element; an empty list gives zero columns.
			rows = new LogEventGrouper().getAltEvents();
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
		// An index at or past rows.size() yields null rather than an exception.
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
			Vector items = ((EventRecord) rows.get(line)).getFields();
			// Only fields 2 and 4 go through toUpperHex; every other field is returned as stored,
			// and a row past the end shows an empty string.
			if (col != 2 && col != 4)
			{
				return items.get(col);
			}
			else
			{
				return CoreUtils.toUpperHex( (String) items.get(col));
			}
		}
		else
		{
			return "";
		}
    }

    public void loadData()
    {
		try {
			eventQuery = new LogEventGrouper((DataContext)context);
			// The unfiltered load passes true to collectSubEvents, like the date-only filter;
			// filters that include a code pass false.
			rows = eventQuery.collectSubEvents(true);
			resetIndex();
		} catch (Exception ex) {
			System.err.println(decode(""));
		}
    }

    public void applyFilter(String code, String start, String end)
    {
	try {
	    // For example, code "X" with start and end both empty takes the code-only branch, while
	    // code "X" with only start set falls through to the branch that uses all three values.
	    if ("".equals(code))
	    {
		eventQuery = new LogEventGrouper((DataContext) context,
						      start, end);
		rows = eventQuery.collectSubEvents(true);
	    }
	    else if ("".equals(start) && "".equals(end))
	    {
		eventQuery = new LogEventGrouper((DataContext) context,
						      code);
		rows = eventQuery.collectSubEvents(false);
	    }
	    else
	    {
		eventQuery = new LogEventGrouper((DataContext) context,
						      start, end, code);
		rows = eventQuery.collectSubEvents(false);
	    }

	    // The index is rebuilt after any of the three branches because every branch replaced rows.
	    resetIndex();
	} catch (Exception ex) {
	    System.err.println(decode("")+ ex);
	}
    }

    public int indexOfRow(Object row)
    {
	return 0;
    }

    // XOR-decodes an obfuscated literal
    private static String decode(String s)
    {
	// Each character is XORed with a key picked by its position modulo 5, so the key pattern
	// repeats every five characters.
	char[] chars = s.toCharArray();
	int length = chars.length;
	int i = 0;
	while (i < length) {
	    int key;
	    switch (i % 5) {
		case 0:
		    key = 99;
		    break;
		case 1:
		    key = 121;
		    break;
		case 2:
		    key = 65;
		    break;
		case 3:
		    key = 11;
		    break;
		default:
		    key = 115;
		    break;
	    }
	    chars[i] = (char) (chars[i] ^ key);
	    i++;
	}
	return new String(chars);
    }
}
