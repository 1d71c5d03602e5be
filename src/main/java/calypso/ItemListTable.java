/*
 * Context table that loads a ProxyTableModel and uses menu type 25 for its popup menu.
 */
package calypso;

/**
 * Context table backed by a ProxyTableModel
 */

public class ItemListTable extends AbstractContextTable {
  public ItemListTable(DataSource pDataSource, ColumnSource pColumnSource, AppContext pContext, ViewOptions pMenuProvider) {
    super(pDataSource, pColumnSource, pContext, pMenuProvider);
    // Assigned after super returns, so menuType is 0 while the base constructor runs.
    menuType = 25;
  }

  /**
   * A failure prints a message without the exception and leaves JTable's default model.
   */
  public void loadModel(AppContext pContext) {
    try {
      setModel(new ProxyTableModel(pContext));
    }
    catch (Exception e) {
      System.err.println(decode(""));
    }
  }
  
  /**
   * Same five-entry XOR scheme as the other tables, with its own key.
   */
  static private String decode(String pString) {
      int chars[]  = {0x62, 0x7, 0x1b, 0x5d, 0x19};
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
