package calypso;

import java.util.Vector;

import calypso.LogEvents.EventLoader;
import calypso.LogEvents.Events.EventRecord;
import calypso.Utilities.CoreUtils;

/**
 * Code 35 event table
 *
 */

public class EventSummaryTable
    extends EventTableModel {
  EventLoader eventQuery;

  public EventSummaryTable(AppContext cntx) {
    super(cntx);
  }

  /**
   * Create the column head of the event table
   * for the display of code 35 events
   *
   */
  
  protected void initColumns() {
    try {
      rows = new EventLoader().getGEvents();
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
   * Return the row
   * @return the event in the given row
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
   * @return the information in a cell
   */
  
  protected Object getCellValue(int row, int column) {
    if (row < rows.size()) {
      Vector vect = ( (EventRecord) rows.get(row)).getValues();

      if ( (column == 2) || (column == 5))
        return CoreUtils.toUpperHex( (String) vect.get(column));
      else
        return vect.get(column);
    }
    else
      return "";
  }

  /**
   * Load all the code 35 events
   * 
   */
  
  public void loadData() {
    try {
      eventQuery = new EventLoader((LogContext) context);
      rows = eventQuery.getCode35Events();
      refresh();
    }
    catch (Exception e) {
      System.err.println(decode(""));
    }
  }

  /**
   * Load all the code 35 events in a designated period of time
   * @param tag not used
   * @param from the starting time
   * @param to the end time
   */
  
  public void applyFilter(String tag, String from, String to) {
    try {
      eventQuery = new EventLoader((LogContext) context, from, to);
      rows = eventQuery.getCode35Events();
      refresh();
    }
    catch (Exception e) {
      System.err.println(decode(""));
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
          key = 97;
          break;
        case 1:
          key = 66;
          break;
        case 2:
          key = 22;
          break;
        case 3:
          key = 39;
          break;
        default:
          key = 120;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
