/*
 * Shows open events from a LogEventQuery as plain field values. loadData fetches them unfiltered,
 * and applyFilter fetches them again limited to a start and end range; each then calls resetIndex
 * so the sort index matches the new rows. Any failure in either call is rethrown as a
 * ConfigurationException that carries only the original message.
 */
package calypso;

import calypso.LogEvents.LogEventQuery;
import calypso.LogEvents.Events.EventRecord;

public class EventQueryTable extends EventTableModel
{
    LogEventQuery logQuery = null;

    public EventQueryTable(AppContext c)
    {
        super(c);
    }

    protected void initColumns()
    {
		try {
			// Column names come from getAllEvents, one per element, each cast to String; an empty
			// list leaves zero columns.
			rows = new LogEventQuery().getAllEvents();
			if (rows.size() == 0) {
				columnNames = new String[0];
				return;
			}
			columnNames = new String[rows.size()];
			for (int i = 0; i < rows.size(); i++)
				columnNames[i] = (String) rows.get(i);
		} catch (Exception ex) {
			System.err.println(decode("") + ex);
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
		// Any exception, such as a column past the record's field count, yields null, and so does
		// a row past the end, so callers must handle null cells here.
		try {
			return line >= rows.size() ? null : ((EventRecord) rows.get(line)).
					getFields().get(col);
		} catch (Exception ex) {
			return null;
		}
    }

    public void loadData() throws ConfigurationException
    {
		try {
			logQuery = new LogEventQuery((DataContext) context, true);
			rows = logQuery.getOpenEvents();
			resetIndex();
		} catch (Exception ex) {
			throw new ConfigurationException(ex.getMessage());
		}
    }

    public void applyFilter(String code, String start, String end)
        throws ConfigurationException
    {
		try {
			// Only start and end reach the query; the code argument does not change the result.
			logQuery = new LogEventQuery((DataContext) context, true,
					start, end);
			rows = logQuery.getOpenEvents();
			resetIndex();
		} catch (Exception ex) {
			throw new ConfigurationException(ex.getMessage());
		}
    }

    public int indexOfRow(Object code)
    {
        return 0;
    }

    // XOR-decodes an obfuscated literal
    private static String decode(String s)
    {
		// Each character is XORed with one of five keys chosen by its position modulo 5.
		char[] chars = s.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 126;
					break;
				case 1:
					key = 93;
					break;
				case 2:
					key = 109;
					break;
				case 3:
					key = 83;
					break;
				default:
					key = 32;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
    }

}
