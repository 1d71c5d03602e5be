/*
 * Context table that loads a QueryTableModel and uses menu type 27 for its popup menu.
 */
package calypso;

/**
 * Context table backed by a QueryTableModel
 */

public class LogListTable extends AbstractContextTable {
  public LogListTable(DataSource pDataSource, ColumnSource pColumnSource, AppContext pContext, ViewOptions pMenuProvider) {
    super(pDataSource, pColumnSource, pContext, pMenuProvider);
    // Assigned after super returns, so menuType is 0 while the base constructor runs.
    menuType = 27;
  }

  /**
   * A failure prints a message with the exception appended and leaves JTable's default model.
   */
  public void loadModel(AppContext pContext) {
    try {
      setModel(new QueryTableModel(pContext));
    }
    catch (Exception e) {
      System.err.println(decode("")+e);
    }
  }
  
  /**
   * Same five-entry XOR scheme as the other tables, with its own key.
   */
  static private String decode(String pString) {
      int chars[]  = {0x31, 0x52, 0x24, 0x6b, 0x2f};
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
