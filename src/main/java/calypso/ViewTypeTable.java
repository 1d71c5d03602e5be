/*
 * Maps log types 1, 2 and 3 to UserLogTableModel, ServerLogTableModel and ClientLogTableModel.
 * Outside test mode, only the matching model is installed. In test mode, each case falls through,
 * so ClientLogTableModel ends up installed for any of the three types. Other numbers keep JTable's
 * default model, and exceptions are printed.
 */
package calypso;

/**
 * Table for contents of a particular log type
 */

public class ViewTypeTable extends AbstractDataTable {

  public ViewTypeTable(AppContext pContext, int pLogType) {
    super(pContext, pLogType);
  }

  /**
   * Example: type 2 in test mode sets ServerLogTableModel and then ClientLogTableModel, and only
   * the second remains on the table.
   */
  public void loadModel(AppContext pContext, int pLogType) {
    try {
      switch(pLogType) 
      {
        case 1:
        {
          UserLogTableModel m = new UserLogTableModel(pContext);
          setModel(m);
          if (Config.testMode == 0) {
              break;
          }
        } // fall through
        case 2:
        {
          ServerLogTableModel m = new ServerLogTableModel(pContext);
          setModel(m);
          if (Config.testMode == 0) {
              break;
          }
        } // fall through
        case 3:
        {
          ClientLogTableModel m = new ClientLogTableModel(pContext);
          setModel(m);
          if (Config.testMode == 0) {
              break;
          }
        } // fall through
        // Reached for numbers outside 1 to 3, and in test mode after case 3, without setting a
        // model.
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
      int chars[]  = {0x4a, 0x18, 0x65, 0x6d, 0x68};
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
