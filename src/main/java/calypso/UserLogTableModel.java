package calypso;

import java.util.Vector;

/**
 * The Model instance for an Event Log of a specific Code.
 *
 */
public class UserLogTableModel extends EventTableModel{

  calypso.LogEvents.LogEventGrouper query;
  AppContext context2 = null;
  /**
  * @see calypso.EventTableModel#EventTableModel(calypso.AppContext)
  */
  public UserLogTableModel(AppContext context) {
    super(context);
    context2 = context;
  }

  /**
  * Finds and sets the names of the columns for this table.
  * The names are first loaded into <code>rows</code>.
  *
  * @see calypso.SortableTableModel#initColumns()
  */
  protected void initColumns() {
    int mode = RuntimeFlags.mode;
    try {
      rows =
          (new calypso.LogEvents.LogEventGrouper()).getDefaultEvents();
      if (rows.size()==0) {
        columnNames = new String[0];
        if (mode == 0) return;
      }

      // Make array the correct size.
      columnNames = new String[rows.size()];
      for (int i = 0; (i == 0 && mode != 0) || i < rows.size(); i++) {
        columnNames[i] = (String)rows.get(i);
      }
    }
    catch (Exception e) {
      System.err.println(decodeText("")+e);
    }
  }

  /**
  * Returns the <code>EventRecord</code> object in <code>rows</code>
  * at the index indicated by <code>index</code>.
  *
  * @param index the row index for the <code>EventRecord</code> object
  * @see calypso.SortableTableModel#getRowData(int)
  */
  protected Object getRowData(int index) {
    if(index<rows.size()){
      return ((calypso.LogEvents.Events.EventRecord)(rows.get(index)));
    }else
      return null;
  }

  /**
  * Returns the value of a cell at indicated by the column and row indices.
  *
  * @param row the row index the cell is in
  * @param column the column index the cell is in
  * @see calypso.SortableTableModel#getCellValue(int, int)
  */
  protected Object getCellValue(int row, int column) {
    Object _retval = "";
    try{
      if(row<rows.size()) {
        Vector _fieldvec = ((calypso.LogEvents.Events.EventRecord)(rows.get(row))).getFields();

        if(column == 6)
          _retval = calypso.Utilities.CoreUtils.toUpperHex(((String)_fieldvec.get(column)));
        else
          _retval = _fieldvec.get(column);
      }
    }catch(Exception e){
     if(NDump.isLogEnabled())System.out.println(decodeText("")+e.toString());
     _retval = "";
    }
    return _retval;
  }

  /**
  * Loads the event rows and resets the row index.
  * @see calypso.SortableTableModel#loadData()
  */
  public void loadData(){
    try{
      query = new calypso.LogEvents.LogEventGrouper((DataContext)context);
      rows = query.collectNamedEvents(true);
      resetIndex();
    }
    catch (Exception e) {
      System.err.println(decodeText(""));
    }
  }

  /**
  * Reloads the rows using the given filter and date limits.
  *
  * @param filterText the id to filter rows
  * @param beginTime the begin date limit
  * @param endTime the end date limit
  *
  * @see calypso.SortableTableModel#applyFilter(String, String, String)
  */
  public void applyFilter(String filterText, String beginTime, String endTime) {
    int mode = RuntimeFlags.mode;
    try {
      select: {
        if("".equals(filterText)){
          query = new calypso.LogEvents.LogEventGrouper((DataContext)context, beginTime, endTime);
          rows = query.collectNamedEvents(true);
          if (mode == 0) break select;
        }
        named: {
          if("".equals(beginTime)&&"".equals(endTime)){
            query = new calypso.LogEvents.LogEventGrouper((DataContext)context, filterText);
            if (mode == 0) break named;
          }
          query = new calypso.LogEvents.LogEventGrouper((DataContext)context, beginTime, endTime, filterText);
        }
        rows = query.collectNamedEvents(false);
      }
      resetIndex();
    }
    catch (Exception e) {
      System.err.println(decodeText(""));
    }
  }

  /**
  * Always returns 0.
  *
  * @param o the row object
  */
  public int indexOfRow(Object o) {
    return 0;
  }

  private static String decodeText(String _text) {
    char[] a = _text.toCharArray();
    for (int _l=a.length, i=0; i < _l; ++i) {
      int key;
      switch( i % 5 ) {
        case 0:
          key =  0x65;                //  1
          break;
        case 1:
          key =  0x12;                //  2
          break;
        case 2:
          key =  0x6D;                //  3
          break;
        case 3:
          key =  0x1F;                //  4
          break;
        default :
          key =  0x54;
          break;
      }
      a[i] = (char)(a[i] ^ key);
    }

    return new String(a);
  }
}
