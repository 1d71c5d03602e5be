package calypso;

import calypso.LogEvents.EventLoader;
import calypso.LogEvents.Events.EventRecord;
import calypso.Utilities.HexUtil;

import java.util.Vector;

public class RecentEventTable extends EventTableModel {

  EventLoader	loader;

  public RecentEventTable(AppContext ctx)
  {
    super(ctx);
  }

  protected void initColumns()
  {
    int i;

    try  {
      EventLoader e = new EventLoader();

      rows = e.getKEvents();
      // With no header strings, columnNames becomes empty and the copy loop is skipped.
      if (rows.size() == 0) {
        columnNames = new String[0] ;
        return;
      }
      columnNames = new String[rows.size()] ;
      for (i = 0; i < rows.size(); i++)
        columnNames[i] = (String)rows.get(i);

    }
    catch (Exception e) {
      System.err.println(decode("")+e);
    }
  }

  protected Object getRowData(int i)
  {
    Object rval = null;

    // An out-of-range row returns null instead of throwing.
    if (i < rows.size()) 
      rval = (EventRecord)rows.get(i);
    return rval;
  }

  protected Object getCellValue(int row, int col)
  {
    Object val = "";
    EventRecord er;
    Vector v;
    String s;

    if (row < rows.size()) {
      er = (EventRecord)rows.get(row);
      v = er.getValues();
      // The column-4 value is cast to String before conversion, so a non-String value would throw
      // here.
      if (col==4) {
        s = (String)v.get(col);
        val = HexUtil.toUpperHex(s);
      }
      else
        val =  v.get(col);
    }
    return val;
  }

  public void loadData()
  {
    try  {
      loader = new EventLoader((DataContext)context);
      // rows is replaced before resetIndex, so the index is rebuilt against the new records. On
      // failure, neither step runs.
      rows = loader.getCode33Events();
      resetIndex();
    }
    catch (Exception e) {
      System.err.println(decode(""));
    }
  }

  public void applyFilter(String t, String s, String e)
  {
    try  {
      loader = new EventLoader((DataContext)context, s, e);
      rows = loader.getCode33Events();
      resetIndex();
    }
    catch (Exception ee) {
      System.err.println(decode(""));
    }
  }

  @SuppressWarnings("unused")
  public int indexOfRow(Object row)
  {
    return 0;
  }

  // XOR-decodes s with a rotating five-value key
  private static String decode(String s)
  {
    char[] cs = s.toCharArray();
    int i = 0;
    int key;

    while (i < cs.length) {
      switch (i % 5) {
        case 0: key = 62; break;
        case 1: key = 88; break;
        case 2: key = 110; break;
        case 3: key = 58; break;
        default: key = 13; break;
      }
      // The key cycles every five characters, so position 6 uses the case-1 key. The cast keeps
      // the XOR result in 16-bit char range.
      cs[i] = (char)(cs[i] ^ key);
      i++;
    }
    return new String(cs);
  }
}
