package calypso;

import calypso.LogEvents.LogEventQuery;
import calypso.LogEvents.Events.EventRecord;

/** 
 * Table mode for category name.
 *
 */

public class CategoryNameTable extends EventTableModel {
  LogEventQuery categoryQuery;

  /**
   * @param cntx the application context
   */
  public CategoryNameTable(AppContext cntx) {
    super(cntx);
  }

 /**
  * Initialize the columns of tables
  * Creat table with information of columns
  */

  protected void initColumns() {
    try {
      rows = new LogEventQuery().getAllEvents();
      if (rows.size() == 0) {
        columnNames = new String[0];
        return;
      }
      columnNames = new String[rows.size()];
      for (int i=0; i<rows.size(); i++) {
        columnNames[i] = (String)rows.get(i);
      }
    } catch (Exception e) {
      System.err.println(decode("")+ e);
    }
  }

/**
 * @param row
 * @return the information of the data
 */
  protected Object getRowData(int row) {
    if (row < rows.size()) {
      return (EventRecord)rows.get(row);
    } else {
      return null;
    }
  }

/**
 * @param row
 * @param column
 * @return the information of a cell of table
 */
  protected Object getCellValue(int row, int column) {
    if (row < rows.size()) {
      return ((EventRecord)rows.get(row)).getValues().get(column);
    } else
      return "";
  }

  /**
   * Load all start events
   */
  public void loadData() {
    try {
     categoryQuery = new LogEventQuery((LogContext) context, decode(""));
      rows = categoryQuery.getStartEvents();
      refresh();
    } catch (Exception e) {
      System.err.println(decode("")+e);
    }
  }

    /**
   * Load all start events in a given time
   */
  public void applyFilter(String tag, String from, String to) {
    try {
      categoryQuery = new LogEventQuery((LogContext) context, decode(""), from, to);
      rows = categoryQuery.getStartEvents();
      refresh();
    } catch (Exception e) {
       System.err.println(decode("")+e);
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
          key = 23;
          break;
        case 1:
          key = 41;
          break;
        case 2:
          key = 86;
          break;
        case 3:
          key = 52;
          break;
        default:
          key = 81;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
