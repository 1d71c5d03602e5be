/*
 * Provides a single-selection Swing table whose model comes from a subclass's loadModel and whose
 * popup menu comes from a ViewOptions provider. The constructor stores its arguments and calls
 * loadModel, then attaches selection, header-click, mouse and model-change listeners to the model
 * that loadModel installed. Shown subclasses set menuType only after this constructor returns.
 * getSelectedItem and selectItem cast the model to SortableTableModel, so loadModel must install
 * one. For menu types 22 and 29, showContextMenu first shows or hides one entry, matched by
 * message text, based on the selected row's value, and then pops up the menu.
 */
package calypso;

import calypso.Utilities.SyncLock;
import calypso.proxies.FilteredCursor;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Base class for tables with a context menu and an external column source
 */

public abstract class AbstractContextTable extends JTable {
  DataSource dataSource;
  ColumnSource columnSource;
  boolean pendingSelection = false;

  /**
   * Supplies the popup menu for the current menuType; showContextMenu dereferences it without a
   * null check.
   */
  ViewOptions menuProvider;
  /**
   * Chooses which menu menuProvider returns; it is still 0 while the base constructor runs, until
   * the subclass constructor assigns it.
   */
  int menuType;
  /**
   * Compares menu entry texts and the row value in showContextMenu, where a result of 0 counts as
   * a match.
   */
  SyncLock collator = new SyncLock();
  /**
   * When false, showContextMenu pops up nothing; changed through setMenuEnabled.
   */
  boolean menuEnabled = true;

  abstract public void loadModel(AppContext pContext);

  /**
   * loadModel runs before subclass field initializers, because Java runs those after super
   * returns, and the model listener attaches to whichever model loadModel set; a later setModel
   * would leave that listener on the old model.
   */
  public AbstractContextTable(DataSource pDataSource, ColumnSource pColumnSource, AppContext pContext, ViewOptions pMenuProvider) {
    dataSource = pDataSource;
    columnSource = pColumnSource;
    menuProvider = pMenuProvider;
    loadModel(pContext);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setShowHorizontalLines(false);
    setShowVerticalLines(false);
    getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
    getTableHeader().addMouseListener(new RecordColumnClickAdapter(this));
    addMouseListener(new RecordContextMouseAdapter(this));
    getModel().addTableModelListener(new ModelChangeListener(this));
  }

  /**
   * Maps the lowest selected index to a row object through SortableTableModel, which under single
   * selection is the only selected row, and returns null when nothing is selected.
   */
  public Object getSelectedItem() {
    Object o = null;
    ListSelectionModel selmod = this.getSelectionModel();
    if (!selmod.isSelectionEmpty()) {
      o = ((SortableTableModel) this.getModel()).getRowObject(selmod.getMinSelectionIndex());
    }

    return o;
  }

  /**
   * A negative index from findRowIndex means the item was not found and leaves the selection
   * alone; otherwise column 0 of that row is selected, replacing any prior selection because
   * toggle and extend are both false.
   */
  public void selectItem(Object pItem) {
    int idx = ((SortableTableModel) this.getModel()).findRowIndex(pItem);
    if (idx >= 0) {
      changeSelection(idx,0,false,false);
    }
  }
  
  public void setMenuEnabled(boolean pFlag) {
      menuEnabled = pFlag;
  }

  protected void showContextMenu(MouseEvent e, int ix) {
      // The test-mode flag changes both how the row value n is read and how the menu entries are
      // scanned.
      boolean t = Config.testMode != 0;
    JPopupMenu menu = menuProvider.getMenu(menuType);
    if (menu != null && menuEnabled ) {
        if (menuType == 22 || menuType == 29) {
            Object o = getSelectedItem();
            if (o != null) {
                // Only FilteredCursor rows, or any row of a VectorTableModel, reach the visibility
                // step; other rows get the menu shown unchanged.
                if ((o instanceof FilteredCursor) || (getModel() instanceof VectorTableModel)) {
                    String n = "";
                    // A VectorTableModel row is read as a Vector and its first element's text is
                    // used, which in test mode is replaced by the FilteredCursor value.
                    if (getModel() instanceof VectorTableModel) {
                        n = ((Vector)o).get(0).toString();
                        if (t) {
                            n = ((FilteredCursor)o).getValue();
                        }
                    }
                    else {
                        n = ((FilteredCursor)o).getValue();
                    }
                    // Stays -1 when no menu entry's text compares equal to message 561; otherwise
                    // it holds that entry's index.
                    int iDisable = -1;
                    Component[] ci = menu.getComponents();
                    // with the flag set the first entry is checked before the bounds check
                    // and the last matching entry wins
                    boolean check = !t;
                    // Outside test mode check starts true, so this is a bounded scan that stops at
                    // the first match.
                    for (int i = 0; !check || (i < ci.length); i++) {
                        check = true;
                        if ((ci[i] instanceof JMenuItem)
                                && collator.compare(((JMenuItem)ci[i]).getText(),Messages.getString(561)) == 0) {
                            iDisable = i;
                            if (!t) {
                                break;
                            }
                        }
                    }
                    // When a matching entry exists, it is hidden if n equals the decoded constant
                    // and shown otherwise, so its visibility is set afresh on every popup; in test
                    // mode a hidden entry is made visible again straight away.
                    if (iDisable != -1) {
                        if (collator.compare(n, decode("")) == 0) {
                            ((JMenuItem)menu.getComponent(iDisable)).setVisible(false);
                            if (t) {
                                ((JMenuItem)menu.getComponent(iDisable)).setVisible(true);
                            }
                        }
                        else {
                            ((JMenuItem)menu.getComponent(iDisable)).setVisible(true);
                        }
                    }
                }
            }
        }
        // Reached whether or not the visibility step ran, as long as a menu exists and menuEnabled
        // is true.
        menu.show(this, e.getX(), e.getY());
    }
  }
    /**
     * XORs character i with key entry i mod 5 and returns a new string of the same length; for
     * example, a 7-character input uses entries 0,1,2,3,4,0,1, and the one-character branch
     * applies entry 0 just as the loop would.
     */
    static private String decode(String pString) {
        int chars[]  = {0x2e, 0x6e, 0xa, 0x4b, 0x32};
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
