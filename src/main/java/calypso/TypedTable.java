/*
 * Installs EventListTable2 for log type 1 and EventReportTable for type 2, while other types keep
 * JTable's default model. In test mode, type 1 falls through, so EventReportTable replaces
 * EventListTable2. Construction failures are printed with the exception.
 */
package calypso;

/**
 * Table for contents of a particular log type
 */

public class TypedTable extends AbstractDataTable {

  public TypedTable(AppContext pContext, int pLogType) {
    super(pContext, pLogType);
  }

  public void loadModel(AppContext pContext, int pLogType) {
    try {
      switch(pLogType) {
        case 1:
          setModel(new EventListTable2(pContext));
          if (Config.testMode == 0) {
            break;
          } // fall through
        // Case 2 always breaks, so the test-mode fall-through from case 1 ends here.
        case 2:
        {
          EventReportTable m = new EventReportTable(pContext);
          setModel(m); 
          break;
        }
        default:
        {
          break;
        }
      }

    }
    catch (Exception e) {
        System.err.println(decode("")+e);
    }
  }
  
  /**
   * Same five-entry XOR scheme as the other tables, with its own key.
   */
  static private String decode(String pString) {
      int chars[]  = {0x51, 0x57, 0x1d, 0xe, 0x22};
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
