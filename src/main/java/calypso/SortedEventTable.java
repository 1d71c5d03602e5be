/*
 * Builds a single-column list of text lines from event sets chosen by numeric order indexes.
 * applyOrder fetches each selected set, joins each record's fields into one space-prefixed line
 * with some fields in upper-case hex, drops duplicate lines and sorts the rest. It also records
 * the longest line's length and its sorted position for getLongestLength and getLongestIndex.
 * loadData does nothing and applyFilter only calls resetIndex, so rows change only through
 * applyOrder.
 */
package calypso;

import calypso.LogEvents.EventLoader;
import calypso.LogEvents.LogEventGrouper;
import calypso.LogEvents.LogEventQuery;
import calypso.LogEvents.Events.EventRecord;
import calypso.Utilities.CoreUtils;

import java.util.Collections;
import java.util.Vector;

public class SortedEventTable extends SortableRecordModel
{
    /**
     * These hold the character length of the longest unique line and its index in rows after
     * sorting. Each applyOrder resets them to 0 and -1, and they keep those values when no lines
     * result.
     */
    private int longestLength = 0;
    private int longestIndex = -1;

    public SortedEventTable(AppContext c)
	{
        super(c);
    }

	protected void initColumns()
	{
		columnNames = new String[1];
		columnNames[0] = MessageBundle.getString(229);
	}

	protected Object getRowData(int line) {
		if (line < rows.size())
			return rows.get(line);
		else
			return null;
	}

	protected Object getCellValue(int line, int col) {
		if (line < rows.size()) {
			// There is a single column, so the whole line string is returned for any col.
			return rows.get(line);
		}
		else {
			return "";
		}
	}

	public void loadData() {

	}

	public void applyOrder(final int[] orderIndexes) {
		try {
			longestLength = 0;
			longestIndex = -1;
			// rows is emptied first, so if no selected set yields a line the table becomes empty
			// rather than keeping earlier contents.
			rows = new Vector(0);
			Vector uniqueRows = new Vector(0);
			for (int i = 0; i < orderIndexes.length; i++)
			{
				int idx = orderIndexes[i];
				Vector events = new Vector(0);
				String index = "";
				// Each index selects one source. Index 0 and any value outside 1 to 21 leave
				// events empty and add no lines, and indexes 2 and 9 fetch the same sub-event set.
				switch (idx)
				{
					case 1:
						events = new LogEventGrouper((DataContext) context).
								collectNamedEvents(true);
						break;
					case 2:
						events = new LogEventGrouper((DataContext) context).
								collectSubEvents(true);
						break;
					case 3:
						events = new LogEventQuery((DataContext) context, true).
								getCloseEvents();
						break;
					case 4:
						events = new LogEventGrouper((DataContext) context).
								collectEvents(true);
						break;
					case 5:
						events = new LogEventQuery((DataContext) context, true).
								buildGroups();
						break;
					case 6:
						events = new EventLoader((DataContext) context).
								getMixedEvents();
						break;
					case 7:
						events = new EventLoader((DataContext) context).
								getEvenCodeEvents();
						break;
					case 8:
						events = new LogEventQuery((DataContext) context, true).
								getOpenEvents();
						break;
					case 9:
						events = new LogEventGrouper((DataContext) context).
								collectSubEvents(true);
						break;
					case 10:
						events = new LogEventQuery((DataContext) context, decode("")).
								getStartEvents();
						break;
					case 11:
						events = new LogEventQuery((DataContext) context, true).
								getRefEvents();
						break;
					case 12:
						events = new EventLoader((DataContext) context).
								getCode87Events();
						break;
					case 13:
						events = new EventLoader((DataContext) context).
								getCode88Events();
						break;
					case 14:
						events = new EventLoader((DataContext) context).
								getCode85Events();
						break;
					case 15:
						events = new EventLoader((DataContext) context).
								getCode86Events();
						break;
					case 16:
						events = new EventLoader((DataContext) context).
								getCode48Events();
						break;
					case 17:
						events = new EventLoader((DataContext) context).
								getCode35Events();
						break;
					case 18:
						events = new EventLoader((DataContext) context).
								getCompletedEvents();
						break;
					case 19:
						events = new EventLoader((DataContext) context).
								getCode33Events();
						break;
					case 20:
						events = new EventLoader((DataContext) context).
								getCode32Events();
						break;
					case 21:
						events = new EventLoader((DataContext) context).
								getCode34Events();
						break;
				}
				// Every field is prefixed with a space, so fields "A" and "B" give " A B" with a
				// leading space.
				for (int k = 0; k < events.size(); k++)
				{
					String line = "";
					Vector items = ((EventRecord) events.get(k)).getFields();
					for (int j = 0; j < items.size(); j++)
					{
						// The hex positions depend on the index: 6 for index 3, 2 and 5 for 15 and
						// 16, 4 for 12 to 14, 2 for 6 and 7, 5 for 19, 3 for 5 and 11, and 2 and 4
						// for 2 and 9.
						switch (idx)
						{
							case 0:
							case 3:
								if (j == 6)
									line += " " + CoreUtils.toUpperHex((String) items.get(j));
								else
									line += " " + (String) items.get(j);
								break;
							case 15:
							case 16:
								if (j == 2 || j == 5)
									line += " " + CoreUtils.toUpperHex((String) items.get(j));
								else
									line += " " + (String) items.get(j);
								break;
							case 12:
							case 13:
							case 14:
								if (j == 4)
									line += " " + CoreUtils.toUpperHex((String) items.get(j));
								else
									line += " " + (String) items.get(j);
								break;
							case 6:
							case 7:
								if (j == 2)
									line += " " + CoreUtils.toUpperHex((String) items.get(j));
								else
									line += " " + (String) items.get(j);
								break;
							case 19:
								if (j == 5)
									line += " " + CoreUtils.toUpperHex((String) items.get(j));
								else
									line += " " + (String) items.get(j);
								break;
							case 5:
							case 11:
								if (j == 3)
									line += " " + CoreUtils.toUpperHex((String) items.get(j));
								else
									line += " " + (String) items.get(j);
								break;
							case 2:
							case 9:
								if (j == 2 || j == 4)
									line += " " + CoreUtils.toUpperHex((String) items.get(j));
								else
									line += " " + (String) items.get(j);
								break;
							default:
								line += " " + (String) items.get(j);
						}
					}
					// Lines are compared as whole strings across all selected sets, and the first
					// copy is kept. The strict less-than keeps the earliest longest line, so lines
					// of 10, 12 and 12 characters record the first 12.
					if (!uniqueRows.contains(line)) {
						uniqueRows.addElement(line);
						if (longestLength < line.length()) {
							longestLength = line.length();
							longestIndex = uniqueRows.size() - 1;
						}
					}
				}
			}
			// The longest line is read before sorting and found again afterwards; because the
			// lines are unique, indexOf returns that same line's new position.
			if (uniqueRows.size() != 0) {
				// keep pointing at the longest row after sorting
				String longestLine = (String) uniqueRows.elementAt(longestIndex);
				Collections.sort(uniqueRows);
				longestIndex = uniqueRows.indexOf(longestLine);
				rows = uniqueRows;
			}
			// The index is reset even when no lines were produced.
			resetIndex();
		} catch (Exception e) {
			System.err.println(decode("") + e.toString());
		}
	}

	public void applyFilter(final int[] orderIndexes, String code, String aDate) {
		try {
			// The order indexes, code and date are not used; this call only rebuilds the index
			// over the current rows.
			resetIndex();
		} catch (Exception e) {
			System.err.println(decode(""));
		}
	}

	public int indexOfRow(Object row)
	{
		return 0;
	}

	public int getLongestLength() {
		return longestLength;
	}

	public int getLongestIndex() {
		return longestIndex;
	}

	// XOR-decodes an obfuscated literal
	private static String decode(String s) {
		// Each character is XORed with a key picked by its position modulo 5.
		char[] chars = s.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 89;
					break;
				case 1:
					key = 86;
					break;
				case 2:
					key = 22;
					break;
				case 3:
					key = 125;
					break;
				default:
					key = 53;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
