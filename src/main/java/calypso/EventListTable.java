/*
 * Context table that loads a RecordTableModel and uses menu type 26 for its popup menu.
 */
package calypso;

/**
 * Context table backed by a RecordTableModel
 */

public class EventListTable extends AbstractContextTable {
  public EventListTable(DataSource pDataSource, ColumnSource pColumnSource, AppContext pContext, ViewOptions pMenuProvider) {
    super(pDataSource, pColumnSource, pContext, pMenuProvider);
    // Assigned after super returns, so menuType is 0 while the base constructor runs.
    menuType = 26;
  }

  /**
   * A failure prints a message without the exception and leaves JTable's default model.
   */
  public void loadModel(AppContext pContext) {
    try {
      setModel(new RecordTableModel(pContext));
    }
    catch (Exception e) {
      System.err.println(decode(""));
    }
  }
  
  /**
   * Same five-entry XOR scheme as the other tables, with its own key.
   */
  static private String decode(String pString) {
      int chars[]  = {0x32, 0x39, 0x3e, 0x79, 0x7d};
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
