/*
 * Data table that installs a SortedEventTable model whatever table type it is passed.
 */
package calypso;

/**
 * Table backed by a single SortedEventTable model
 */

public class BasicTable extends AbstractDataTable {

  public BasicTable(AppContext pContext, int pTableType) {
    super(pContext, pTableType);
  }

  /**
   * On failure the exception is appended to the printed message, and JTable's default model stays
   * in place.
   */
  public void loadModel(AppContext pContext, int pTableType) {
    try {
      setModel(new SortedEventTable(pContext));
    }
    catch (Exception e) {
        System.err.println(decode("")+e);
    }
  }
  
  /**
   * Same five-entry XOR scheme as the other tables, with its own key.
   */
  static private String decode(String pString) {
      int chars[]  = {0x3e, 0x1a, 0x7, 0x40, 0x12};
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
