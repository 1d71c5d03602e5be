/*
 * Context table that loads a SummaryTableModel and uses menu type 21 for its popup menu.
 */
package calypso;

/**
 * Context table backed by a SummaryTableModel
 */

public class AccountListTable extends AbstractContextTable {
    public AccountListTable(DataSource pDataSource, ColumnSource pColumnSource, AppContext pContext, ViewOptions pMenuProvider) {
        super(pDataSource, pColumnSource, pContext, pMenuProvider);
        // Assigned after super returns, so menuType is 0 while the base constructor runs.
        menuType = 21;
    }

    /**
     * If the model constructor throws, only a message is printed and the table keeps the model
     * JTable created by default.
     */
    public void loadModel(AppContext pContext) {
        try {
            setModel(new SummaryTableModel(pContext));
        } catch (Exception e) {
            System.err.println(decode(""));
        }
    }
  
  /**
   * Same five-entry XOR scheme as the other tables, with its own key.
   */
  static private String decode(String pString) {
      int chars[]  = {0x77, 0x56, 0x34, 0x5a, 0x70};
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
