package calypso;

import java.util.Vector;

import calypso.LogEvents.LogEventQuery;
import calypso.LogEvents.Events.EventRecord;
import calypso.Utilities.CoreUtils;

/**
 * CategoryLogTable
 *
 */

public class CategoryLogTable
    extends EventTableModel {
  LogEventQuery categoryQuery;

  public CategoryLogTable(AppContext cntx) {
    super(cntx);
  }

  /**
   * Initialize the columns of the table
   */
  
  protected void initColumns() {
    try {
      rows = new LogEventQuery().getDefaultEvents();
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
      System.err.println(decode("") + e);
    }
  }

  /**
   * @param row the row
   * @return the event in the row
   */
  
  protected Object getRowData(int row) {
    if (row < rows.size()) {
      return (EventRecord) rows.get(row);
    }
    else {
      return null;
    }
  }

/**
 * Load the cell in a given column and row 
 * @param row the row
 * @param column the column
 * @return the cell
 */

  protected Object getCellValue(int row, int column) {
    try {
      if (row < rows.size()) {
        Vector vec = ( (EventRecord) rows.get(row)).getValues();
        if ( (column == 3)) {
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

/**
 * Load all reference events
 */
  
  public void loadData() throws SyncException {
    try {
      categoryQuery = new LogEventQuery((LogContext) context, true);
      rows = categoryQuery.getRefEvents();
      refresh();
    }
    catch (Exception e) {
      throw new SyncException(e.getMessage());
    }
  }

  /**
   * load reference events according the given date period
   * @param tag not used
   * @param from the date
   * @param to the date
   */
  
  public void applyFilter(String tag, String from, String to) throws
      SyncException {
    try {
      categoryQuery = new LogEventQuery((LogContext) context, true, from, to);
      rows = categoryQuery.getRefEvents();
      refresh();
    }
    catch (Exception e) {
      throw new SyncException(e.getMessage());
    }
  }

  public int indexOfRow(Object obj) {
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
          key = 25;
          break;
        case 1:
          key = 81;
          break;
        case 2:
          key = 90;
          break;
        case 3:
          key = 27;
          break;
        default:
          key = 114;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
