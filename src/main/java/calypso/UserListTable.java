/*
 * Context table that loads a ListTableModel and uses menu type 23 for its popup menu.
 */
package calypso;

/**
 * Context table backed by a ListTableModel
 */

public class UserListTable extends AbstractContextTable {
  public UserListTable(DataSource pDataSource, ColumnSource pColumnSource, AppContext pContext, ViewOptions pMenuProvider) {
    super(pDataSource, pColumnSource, pContext, pMenuProvider);
    // Assigned after super returns, so menuType is 0 while the base constructor runs.
    menuType = 23;
  }

  /**
   * A failure prints a message without the exception and leaves JTable's default model.
   */
  public void loadModel(AppContext pContext) {
    try {
      ListTableModel m = new ListTableModel(pContext);
      setModel(m);
    }
    catch (Exception e) {
      System.err.println(decode(""));
    }
  }
  
  /**
   * Same five-entry XOR scheme as the other tables, with its own key.
   */
  static private String decode(String pString) {
      int chars[]  = {0x2a, 0x72, 0x3e, 0x3e, 0x14};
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
