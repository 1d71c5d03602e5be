package calypso;

import java.util.Vector;

import calypso.LogEvents.LogEventGrouper;
import calypso.LogEvents.Events.EventRecord;
import calypso.Utilities.CoreUtils;

/**
 * Create a table which shows grouped sub events
 *
 */

public class ScopedEventLogTable
    extends EventTableModel {
  LogEventGrouper scopedQuery;

  public ScopedEventLogTable(AppContext cntx) {
    super(cntx);
  }

  protected void initColumns() {
      /**
     * Call to build the column names from the default events
     */
    try {
      LogEventGrouper groupQuery = new LogEventGrouper();
      rows = groupQuery.getDefaultEvents();
      if (rows.size() == 0) {
        columnNames = new String[0];
        return;
      }
      columnNames = new String[rows.size()];
      for (int i = 0; i < rows.size(); i++) {
        columnNames[i] = (String) rows.get(i);
      }
    }
    catch (Exception e) {
      System.err.println(decode("")+ e);
    }
  }

  protected Object getRowData(int row) {
      /**
     * Call to query an event
     * @param row the line which storing an event
     * @return the event
     */
    if (row < rows.size()) {
      return (EventRecord) rows.get(row);
    }
    else {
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
    try {
      if (row < rows.size()) {
        Vector vec = ( (EventRecord) rows.get(row)).getValues();
        if ( (column == 2) || (column == 4)) {
          return CoreUtils.toUpperHex( (String) vec.get(column));
        }
        else
          return vec.get(column);
      }
      else
        return null;
    }
    catch (Exception e) {
      return null;
    }
  }

  public void loadData() throws SyncException {
       /**
     * Call to load all sub events
     */
    try {
      scopedQuery = new LogEventGrouper((LogContext) context);
      rows = scopedQuery.collectSubEvents(true);
      refresh();
    }
    catch (Exception e) {
      throw new SyncException(e.getMessage());
    }
  }

  
  public void applyFilter(String tag, String from, String to) throws
      SyncException {
    /** Load the sub events between from and to
     * @param tag not used
     * @param from the start of the period
     * @param to the end of the period
     */
    try {
      scopedQuery = new LogEventGrouper((LogContext) context, from, to);
      rows = scopedQuery.collectSubEvents(true);
      refresh();
    }
    catch (Exception e) {
      throw new SyncException(e.getMessage());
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
          key = 34;
          break;
        case 1:
          key = 107;
          break;
        case 2:
          key = 57;
          break;
        case 3:
          key = 26;
          break;
        default:
          key = 54;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
