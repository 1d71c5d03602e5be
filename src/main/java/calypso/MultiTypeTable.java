/*
 * Picks one of fourteen table models by log type number, 1 through 14, through a switch in
 * loadModel. Outside test mode, each case installs its model and breaks, and other numbers reach
 * default and keep JTable's default model. In test mode, each case falls through, so every model
 * from the chosen type up to type 14 is built and set in turn, and LogEventTableModel ends up
 * installed. Any construction failure is caught and printed.
 */
package calypso;

/**
 * Table for contents of a particular log type
 */

public class MultiTypeTable extends AbstractDataTable {

  public MultiTypeTable(AppContext pContext, int pLogType) {
    super(pContext, pLogType);
  }

  /**
   * Example: type 3 normally sets EventQueryTable; in test mode it sets EventQueryTable, then
   * ScopedEventLogTable and so on through LogEventTableModel, each setModel replacing the last,
   * and the base constructor's listeners attach only to the final model.
   */
  public void loadModel(AppContext pContext, int pLogType) {
    try {
      switch(pLogType) 
      {
        // Each case is a block so that every case can declare its own local m.
        case 1:
        {
          EventLogTable m = new EventLogTable(pContext);
          setModel(m);
          if (Config.testMode == 0) {
              break;
          } // fall through
        }
        case 2:
        {
          FilteredEventLogTable m = new FilteredEventLogTable(pContext);
          setModel(m);
          if (Config.testMode == 0) {
              break;
          } // fall through
        }
        case 3:
        {
          EventQueryTable m = new EventQueryTable(pContext);
          setModel(m);
          if (Config.testMode == 0) {
              break;
          } // fall through
        }
        case 4:
        {
          ScopedEventLogTable m = new ScopedEventLogTable(pContext);
          setModel(m);
          if (Config.testMode == 0) {
              break;
          } // fall through
        }
        case 5:
        {
          CategoryNameTable m = new CategoryNameTable(pContext);
          setModel(m);
          if (Config.testMode == 0) {
              break;
          } // fall through
        }
        case 6:
        {
          CategoryLogTable m = new CategoryLogTable(pContext);
          setModel(m);
          if (Config.testMode == 0) {
              break;
          } // fall through
        }
        case 7:
        {
          PendingEventTable m = new PendingEventTable(pContext);
          setModel(m);
          if (Config.testMode == 0) {
              break;
          } // fall through
        }
        case 8:
        {
          SummaryEventTable m = new SummaryEventTable(pContext);
          setModel(m);
          if (Config.testMode == 0) {
              break;
          } // fall through
        }
        case 9:
        {
          RecentEventTable m = new RecentEventTable(pContext);
          setModel(m);
          if (Config.testMode == 0) {
              break;
          } // fall through
        }
        case 10:
        {
          SessionEventTable m = new SessionEventTable(pContext);
          setModel(m);
          if (Config.testMode == 0) {
              break;
          } // fall through
        }
        case 11:
        {
          EventSummaryTable m = new EventSummaryTable(pContext);
          setModel(m);
          if (Config.testMode == 0) {
              break;
          } // fall through
        }
        case 12:
        {
          OutgoingEventTable m = new OutgoingEventTable(pContext);
          setModel(m);
          if (Config.testMode == 0) {
              break;
          } // fall through
        }
        case 13:
        {
          QueuedEventTable m = new QueuedEventTable(pContext);
          setModel(m);
          if (Config.testMode == 0) {
              break;
          } // fall through
        }
        case 14:
        {
          LogEventTableModel m = new LogEventTableModel(pContext);
          setModel(m);
          if (Config.testMode == 0) {
              break;
          } // fall through
        }
        // Reached for type numbers outside 1 to 14, and in test mode after type 14, without
        // setting a model.
        default:
        {
          break;
        }
      }

    }
    catch (Exception e) {
        // An exception from any model constructor ends the switch, leaving in place whatever model
        // an earlier case in the chain had set.
        System.err.println(decode("")+e);
    }
  }
  
  /**
   * Same five-entry XOR scheme as the other tables, with its own key.
   */
  static private String decode(String pString) {
      int[] chars = {0x6d, 0x17, 0x1f, 0xb, 0x3c};
      char[] b = pString.toCharArray();
      int len = b.length;
      int i = 0;
      if (len == 1) {
          b[i] ^= chars[i % 5];
          i++;
      }
      for (; i < len; i++) {
          b[i] ^= chars[i % 5];
      }

      return new String(b);
  }
  
}
