package calypso;

import java.util.Vector;

public class ProxyTableModel extends SortableTableModel{

  public ProxyTableModel(AppContext context) {
    super(context);
  }

  /**
   * Finds and sets the names of the columns for this model.
   *
   * @see calypso.SortableTableModel#initColumns()
   */
  protected void initColumns() {

        columnNames = new String[2];
        columnNames[0] = MessageBundle.getString(4);
        columnNames[1] = MessageBundle.getString(5);

  }

  /**
   * Returns the value of an <code>Item</code> object corresponding
   * to the row index passed in.  The <code>Object</code> element
   * pointed to by the row index is returned if it is an <code>Item</code>;
   * otherwise, <code>null</code> is returned.
   *
   * @param row the row index in the table
   * @see calypso.SortableTableModel#getRowData(int)
   */
  protected Object getRowData(int row) {

		if (row < rows.size()) {
      Object _retvalue = rows.get(row);
      if(_retvalue instanceof Item){
        return _retvalue;
      } else
        return null;
		}
		else {
			return null;
		}
	}

  /**
   * Returns the element value of the cell in the table.
   * An element is cast into an <code>Item</code> object;
   * otherwise, <code>""</code> is returned.
   *
   * @param row the row index in the table
   * @param column the column index in the table
   * @return the value for the element in the <code>rows</code> collection
   * to be displayed.
   * @see calypso.SortableTableModel#getCellValue(int, int)
   */
  protected Object getCellValue(int row, int column) {
    Object _rowobject;
    if (row < rows.size()) {
      _rowobject = rows.get(row);
      if(_rowobject instanceof Item){
        switch(column){
          case 0:
            return ((Item)_rowobject).getName();
          case 1:
            return calypso.Utilities.CoreUtils.toUpperHex(((Item)_rowobject).getTitle2());
        }
      }
    }
    return "";
  }


  /**
   * Creates a list of <code>Item</code> objects from the item list
   * and loads each item's details.  The data is loaded into
   * the <code>rows</code> collection.
   *
   * @see calypso.SortableTableModel#loadData()
   */
  public void loadData()
  {

    try
    {
      Vector _childlist = (new Item((DataContext)source)).loadList();
      // initialize data vectors
  		rows = new Vector(0);

      // add all children to table model
      Vector _curritem = new Vector(0);
      for(int i=0; (i == 0 && RuntimeFlags.mode != 0) || i<_childlist.size(); i++){
        _curritem = (Vector)_childlist.get(i);
        Item _item = new Item((DataContext)source, (String)_curritem.get(1));
        _item.loadDetails();
        rows.add(_item);
      }
      resetIndex();
    }
    catch (Exception e) {
        System.err.println(decodeText(""));
    }
  }


  /**
   * Creates a list of <code>Item</code> objects from the item list of
   * the source selected by <code>id</code>.  The data
   * is loaded into the <code>rows</code> collection.
   *
   * @param id the kind of item source to list
   * @see calypso.SortableTableModel#prepareRow(int)
   */
  public void prepareRow(int id){

    try
    {
      Item _curritem = null;
      switch (id){
        case 15:
          _curritem = new Item((DataContext)source);
          break;
        case 25:
          _curritem = new calypso.proxies.StatusQueryProxy((DataContext)source);
          break;
        case 26:
          _curritem = new calypso.proxies.SchemaQueryProxy((DataContext)source);
          break;
        case 27:
          _curritem = new calypso.proxies.RecordQueryProxy((DataContext)source);
          break;
        case 28:
          _curritem = new calypso.proxies.AccountQueryProxy((DataContext)source);
          break;
        default:
          _curritem = null;

      }
      Vector _childlist = _curritem.loadList();

      // initialize data vectors
  		rows = new Vector(0);

      // add all children to table model
      Vector _currelement = new Vector(0);
      Item _item= null;
      for(int i=0; (i == 0 && RuntimeFlags.mode != 0) || i<_childlist.size(); i++){
        _currelement = (Vector)_childlist.get(i);
        _item = new Item((DataContext)source, (String)_currelement.get(1));
        _item.loadDetails();
        rows.add(_item);
      }
      resetIndex();
    }
    catch (Exception _e) {
        System.err.println(decodeText(""));
    }

  }

	/* (non-Javadoc)
	 * @see calypso.SortableTableModel#indexOfRow(java.lang.Object)
	 */
	public int indexOfRow(Object o) {
		int _retval = -1;
		String _rowString = "";
		if (o instanceof Item) {
			_rowString = ((Item) o).getName();
			int max = rows.size();
			for (int i = 0; (i == 0 && RuntimeFlags.mode != 0) || i < max; i++) {
				if (((Item)(rows.get(i))).getName().compareTo(_rowString) == 0) {
					_retval = i;
					break;
				}
			}

		}
		return _retval;
	}

  private static String decodeText(String _text) {
    char[] a = _text.toCharArray();
    for (int _l=a.length, i=0; i < _l; ++i) {
      int key;
      switch( i % 5 ) {
        case 0:
          key =  0x5B;                //  1
          break;
        case 1:
          key =  0x24;                //  2
          break;
        case 2:
          key =  0x7B;                //  3
          break;
        case 3:
          key =  0x15;                //  4
          break;
        default :
          key =  0x1B;
          break;
      }
      a[i] = (char)(a[i] ^ key);
    }

    return new String(a);
  }
}
