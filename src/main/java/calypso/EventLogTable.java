package calypso;

import java.util.Vector;

import calypso.LogEvents.EventLoader;
import calypso.LogEvents.Events.EventRecord;
import calypso.Utilities.CoreUtils;

/**
 * Generates a table to collect mixed events
 *
 */

public class EventLogTable extends EventTableModel {
  EventLoader eventQuery;

  public EventLogTable(AppContext cntx) {
    super(cntx);
  }

  protected void initColumns() {
      /**
     * Call to build the column names from the class events
     */
    try {
      rows = new EventLoader().getClassEvents();
      if (rows.size() == 0) {
        columnNames = new String[0];
        return;
      }
      columnNames = new String[rows.size()];
      for (int i=0; i<rows.size(); i++) {
        columnNames[i] = (String)rows.get(i);
      }
    } catch (Exception e) {
      System.err.println(decode("")+e);
    }
  }

  protected Object getRowData(int row) {
    /**
     * Call to query an event
     * @param row the line which storing an event
     * @return the event
     */
    if (row < rows.size()) {
      return (EventRecord)rows.get(row);
    } else {
      return null;
    }
  }

  protected Object getCellValue(int row, int column) {
    /**
     * Call to query a record
     * @param row  the line which storing an event
     * @param column  the position of a record in an event
     * @return a record that matches a row and a column
     */
    if (row < rows.size()) {
      Vector vect = ((EventRecord)rows.get(row)).getValues();

      if (column == 2)
        return CoreUtils.toUpperHex((String)vect.get(column));
      else
        return vect.get(column);
    } else
      return "";
  }

  public void loadData() {
      /**
     * Call to load all mixed events
     */
    try {
      eventQuery = new EventLoader((LogContext) context);
      rows = eventQuery.getMixedEvents();
      refresh();
    } catch (Exception e) {
      System.err.println(decode(""));
    }
  }

  public void applyFilter(String tag, String from, String to) {
    /**
     * Call to load the events selected by tag between from and to
     */
    try {
      int iTag = Integer.parseInt(tag);
      eventQuery = new EventLoader((LogContext) context, from, to);
      switch (iTag) {
        case 0:
          rows = eventQuery.getMixedEvents();
          break;
        case 1:
          rows = eventQuery.getCode19Events();
          break;
        case 2:
          rows = eventQuery.getCode21Events();
          break;
        case 3:
          rows = eventQuery.getCode17Events();
          break;
        case 4:
          rows = eventQuery.getCode23Events();
          break;
      }
      refresh();
    } catch (Exception e) {
      System.err.println(decode(""));
    }
  }

  public int indexOfRow(Object obj) {
       /**
     * Row lookup is not supported here
     * @param obj  an Object
     * @return always 0
     */
    return 0;
  }

  // Decodes an obfuscated string literal.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 38;
          break;
        case 1:
          key = 74;
          break;
        case 2:
          key = 81;
          break;
        case 3:
          key = 97;
          break;
        default:
          key = 75;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
