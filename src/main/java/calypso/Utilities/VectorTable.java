package calypso.Utilities;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * JTable filled from vectors through its DefaultTableModel, with a set of
 * columns that cannot be edited.
 */
public class VectorTable extends JTable {
  Vector nonEditableColumns = new Vector(0);
  static Class cachedColumnClass;

  public VectorTable(Vector data, Vector columnNames) {
    setTableData(data, columnNames);
  }

  /**
   * Uses the column's own renderer if set. Otherwise the default renderer
   * of the column class, or of the cell value's class when the column class
   * is the cached one and the cell holds a value.
   */
  public TableCellRenderer getCellRenderer(int row, int column) {
    TableCellRenderer defaultRenderer = getColumnModel().getColumn(column).getCellRenderer();

    if (defaultRenderer == null) {
      Class columnClass = getColumnClass(column);
      if (columnClass.equals(cachedColumnClass == null ? (cachedColumnClass = loadClass(decodeString(""))) : cachedColumnClass) && (getValueAt(row,column) != null) ) {
        columnClass = getValueAt(row, column).getClass();
      }
      defaultRenderer = getDefaultRenderer(columnClass);
    }
    return defaultRenderer;
  }

  /**
   * A cell is editable unless its column is marked as non-editable.
   */
  public boolean isCellEditable(int rowIndex, int colIndex) {
    if (nonEditableColumns.contains(new Integer(colIndex))) {
      return false;
    }
    else {
      return true;
    }
  }


  /**
   * Marks the given column indexes as non-editable; null marks every column.
   */
  public void setNonEditableColumns(Vector columns) {
    if (columns == null) {
      int nColumns = getColumnCount();
      nonEditableColumns.clear();
      for (int j = 0; j < nColumns; j++) {
        addNonEditableColumn(j);
      }
    }
    else {
      for (int i = 0; i < columns.size(); i++) {
        if (columns.get(i) instanceof Integer) {
          addNonEditableColumn( (Integer)columns.get(i));
        }
      }
    }
  }

  public void addNonEditableColumn(int i) {
    Integer i1 = new Integer(i);
    if (!nonEditableColumns.contains(i1)) {
      nonEditableColumns.add(i1);
    }
  }

  public void addNonEditableColumn(Integer i) {
    if (!nonEditableColumns.contains(i)) {
      nonEditableColumns.add(i);
    }
  }

  private void setTableData(Vector data, Vector columnNames) {
    ( (DefaultTableModel)getModel()).setDataVector(data,columnNames);
  }


  static Class loadClass(String className) {
    Class clazz;

    try {
      clazz = Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
    return clazz;
  }

  private static String decodeString(String encoded) {
    char[] chars = encoded.toCharArray();
    int i = 0;
    // XOR each character with a rotating five-value key
    while (i < chars.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 122;
          break;
        case 1:
          key = 115;
          break;
        case 2:
          key = 46;
          break;
        case 3:
          key = 28;
          break;
        default:
          key = 68;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }

}
