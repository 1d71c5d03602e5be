/*
 * Sets up a single-selection Swing table with auto-resize off whose model is installed by the
 * subclass's loadModel, driven by a table-type number passed through the constructor. After
 * loading, the constructor spreads the preferred width evenly over the columns and attaches
 * selection, header-click, mouse and model-change listeners. getSelectedItem and selectItem cast
 * the model to SortableTableModel, so loadModel must install one.
 */
package calypso;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Base class for tables whose model depends on a table type
 */

public abstract class AbstractDataTable extends JTable {
  
  /**
   * Columns are sized after loadModel so the loaded model's columns are measured, and
   * AUTO_RESIZE_OFF stops JTable from overriding those widths.
   */
  public AbstractDataTable(AppContext pContext, int pLogType) {
    loadModel(pContext, pLogType);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setShowHorizontalLines(false);
    setShowVerticalLines(false);
    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    fitColumnWidths(0);
    getSelectionModel().addListSelectionListener(new ListSelectionHandler(this));
    getTableHeader().addMouseListener(new TableColumnClickAdapter(this));
    addMouseListener(new ContextMouseAdapter(this));
    getModel().addTableModelListener(new TableChangeListener(this));
  }

  public Object getSelectedItem() {
    Object o = null;
    ListSelectionModel selmod = this.getSelectionModel();
    if (!selmod.isSelectionEmpty()) {
      o = ((SortableTableModel) this.getModel()).getRowObject(selmod.getMinSelectionIndex());
    }

    return o;
  }

  public void selectItem(Object pItem) {
    int idx = ((SortableTableModel) this.getModel()).findRowIndex(pItem);
    if (idx >= 0) {
      changeSelection(idx,0,false,false);
    }
  }

  /**
   * Hook for subclasses; does nothing here.
   */
  protected void onMouseClick(MouseEvent e, int ix) {}

  /**
   * A width of 0 means use the table's preferred width; each column gets pWidth divided by the
   * column count in integer division, e.g. 500 over 3 columns gives 166 each, and any exception
   * stops the sizing silently.
   */
  protected void fitColumnWidths(int pWidth) {
    if (pWidth == 0) {
        int w = (int) getPreferredSize().getWidth();
        pWidth = w;
    }
    
    try {
      int i = 0;
      if (Config.testMode != 0) {
        // the first column is sized before the column count is checked
        getColumnModel().getColumn(i).setPreferredWidth(pWidth / getColumnModel().getColumnCount());
        i++;
      }
      for (; i < getColumnModel().getColumnCount(); i++) {
        getColumnModel().getColumn(i).setPreferredWidth(pWidth / getColumnModel().getColumnCount());
      }
    }
    catch (Exception e) {

    }
  }

  /**
   * Called from the base constructor before subclass fields are initialized, and must install a
   * SortableTableModel.
   */
  public abstract void loadModel(AppContext pContext, int pLogType);
}
