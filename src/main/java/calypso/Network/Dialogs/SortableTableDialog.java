package calypso.Network.Dialogs;

import calypso.DebugLog;
import calypso.Utilities.CellRenderer;
import calypso.Utilities.ColumnComparator;
import calypso.Utilities.CoreUtils;
import calypso.Utilities.VectorTable;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/**
 * The <code>SortableTableDialog</code> class creates a modal dialog, which uses
 * a table to display a list.
 */
public class SortableTableDialog extends JDialog
{
  // GUI components
  static ResourceBundle bundle = ResourceBundle.getBundle(decode(""));
  JPanel mainPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  FlowLayout buttonLayout = new FlowLayout();
  JButton closeButton = new JButton();
  JButton browseButton = new JButton();
  JButton cancelButton = new JButton();
  JPanel infoPanel = new JPanel();
  JLabel infoLabel = new JLabel();
  JPanel tablePanel = new JPanel();
  JPanel extraPanel = new JPanel();
  JScrollPane tableScroll = new JScrollPane();
  private Vector rows = new Vector(0);
  JPanel topPanel = new JPanel();
  VectorTable table;
  GridBagLayout tableLayout = new GridBagLayout();
  BorderLayout mainLayout = new BorderLayout();
  private boolean cancelled = false;
  private boolean duplicateCheck = false;
  JLabel iconLabel = new JLabel();

  Vector columnNames = new Vector(0);
  private ImageIcon icon = null;
  FlowLayout infoLayout = new FlowLayout();
  private String helpFile = "";
  private boolean modified = false;
  Vector sortStates = new Vector(0);
  static Class rendererClass;

  /**
   * Instantiates a new <code>SortableTableDialog</code>.
   * 
   * @param frame
   *          The frame initiating this dialog.
   * @param v
   *          The vector, defining the data items for the table.
   * @param c
   *          The vector, containing the column names.
   */
  public SortableTableDialog(JFrame frame, Vector v, Vector c)
  {
    super(frame, true);

    try
    {
      rows = v;
      columnNames = c;
      buildUi();
      CoreUtils.centerDialogOnParent(this);
    }
    catch (Exception ex)
    {
      if (DebugLog.isDebug())
      {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Creates a new instance of <code>SortableTableDialog</code>.
   * 
   * @param frame
   *          The frame initiating this dialog.
   * @param v
   *          The vector, defining the data items for the table.
   * @param icon
   *          Not used by this constructor.
   * @param c
   *          The vector, containing the column names.
   */
  public SortableTableDialog(JFrame frame, Vector v, ImageIcon icon, Vector c)
  {
    super(frame, true);

    try
    {
      rows = v;
      columnNames = c;
      buildUi();
      CoreUtils.centerDialogOnParent(this);
    }
    catch (Exception ex)
    {
      if (DebugLog.isDebug())
      {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Instantiates a new <code>SortableTableDialog</code> with the specified
   * parent dialog.
   * 
   * @param dialog
   *          the dialog from which this constructor is called.
   * @param v
   *          the vector, defining the data items for the table.
   */
  public SortableTableDialog(JDialog dialog, Vector v)
  {
    super(dialog, true);

    try
    {
      rows = v;
      buildUi();
      CoreUtils.centerDialogOnParent(this);
    }
    catch (Exception ex)
    {
      if (DebugLog.isDebug())
      {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Instantiates a new <code>SortableTableDialog</code> with the specified
   * parent frame.
   * 
   * @param frame
   *          the frame from which this constructor is called.
   * @param v
   *          the vector, defining the data items for the table.
   */
  public SortableTableDialog(JFrame frame, Vector v)
  {
    super(frame, true);

    try
    {
      rows = v;
      buildUi();
      CoreUtils.centerDialogOnParent(this);
    }
    catch (Exception ex)
    {
      if (DebugLog.isDebug())
      {
        ex.printStackTrace();
      }
    }
  }

  public SortableTableDialog(JDialog dialog, Vector v, ImageIcon icon)
  {
    super(dialog, true);

    try
    {
      rows = v;
      this.icon = icon;
      buildUi();
      CoreUtils.centerDialogOnParent(this);
    }
    catch (Exception ex)
    {
      if (DebugLog.isDebug())
      {
        ex.printStackTrace();
      }
    }
  }

  public SortableTableDialog(JFrame frame, Vector v, ImageIcon icon)
  {
    super(frame, true);

    try
    {
      rows = v;
      this.icon = icon;
      buildUi();
      CoreUtils.centerDialogOnParent(this);
    }
    catch (Exception ex)
    {
      if (DebugLog.isDebug())
      {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Opens the file, stored in <code>helpFile</code>, in the system's default
   * browser (call <code>setHelpFile</code> before clicking the button).
   */
  private void openHelpFile()
  {
    try
    {
      Browser.init();

      // converts the help file to url
      File f = new File(helpFile);
      String fileUrl = f.toURL().toString();

      if (!f.exists())
      {
        throw new Exception(decode("") + f.getAbsoluteFile() + "");
      }
      Browser.displayURL(fileUrl);
    }
    catch (Exception ex)
    {
      // in case of exception print out message
      if (DebugLog.isDebug())
      {
        System.err.println(ex.getMessage());
      }
      JOptionPane.showMessageDialog(this, ex.getMessage(), bundle.getString(decode("")), JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Hides this dialog.
   */
  private void hideDialog()
  {
    setVisible(false);
  }

  /**
   * Builds the GUI.
   */
  private void buildUi() throws Exception
  {
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    mainPanel.setLayout(mainLayout);
    buttonPanel.setLayout(buttonLayout);
    closeButton.setText(bundle.getString(decode("")));
    closeButton.addActionListener(new SortableTableCloseListener(this));
    browseButton.setText(bundle.getString(decode("")));
    browseButton.addActionListener(new SortableTableBrowseListener(this));
    cancelButton.setText(bundle.getString(decode("")));
    cancelButton.addActionListener(new SortableTableCancelListener(this));
    infoPanel.setLayout(infoLayout);
    tablePanel.setBorder(BorderFactory.createEtchedBorder());
    tablePanel.setLayout(tableLayout);
    tableScroll.getViewport().setBackground(Color.white);
    tableScroll.setPreferredSize(new Dimension(420+34, 240+164));
    if (icon != null)
    {
      iconLabel.setText(decode(""));
      iconLabel.setIcon(icon);
    }
    infoPanel.setDebugGraphicsOptions(0);
    infoLayout.setAlignment(FlowLayout.LEFT);
    infoLayout.setHgap(25);
    getContentPane().add(mainPanel, decode(""));
    buttonPanel.add(closeButton, null);
    buttonPanel.add(browseButton, null);
    buttonPanel.add(cancelButton, null);
    mainPanel.add(topPanel, decode(""));
    mainPanel.add(infoPanel, decode(""));
    infoPanel.add(infoLabel, null);
    infoPanel.add(iconLabel, null);
    mainPanel.add(tablePanel, decode(""));
    tablePanel.add(tableScroll, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(4, 2, 5, 3), -60, -168));
    this.createTable();
    tableScroll.getViewport().add(table, null);
    mainPanel.add(extraPanel, decode(""));
    mainPanel.add(buttonPanel, decode(""));
    this.addWindowListener(new SortableTableWindowListener(this));
    pack();
  }

  /**
   * Positions this dialog, using data, stored by the <code>CoreUtils</code>
   * object.
   */
  private void positionDialog()
  {
    CoreUtils utils = new CoreUtils();
    utils.trackDialogSize(this);
  }

  /**
   * Creates the table from the rows and the column names and adds a listener
   * to the table header, which sorts the clicked column. If no column names
   * have been passed via the constructor, default ones are added.
   */
  private void createTable()
  {
    if (columnNames.size() == 0)
    { // creates column names
      columnNames.add(decode(""));
      columnNames.add(decode(""));
      columnNames.add(decode(""));
    } // end if
    // one empty sort state per column
    for (int i = 0; i < columnNames.size() || (i == 0 && BaseDialog.sharedFlag != 0); i++)
    {
      sortStates.add("");
    } // end for

    table = new VectorTable(rows, columnNames);
    table.setDefaultRenderer(rendererClass == null ? (rendererClass = loadClass(decode("")))
        : rendererClass, new CellRenderer());
    table.setNonEditableColumns(null);
    // prohibits columns to be moved by drag and drop
    table.getTableHeader().setReorderingAllowed(false);
    table.getTableHeader().addMouseListener(new SortableTableHeaderListener(this));
  }

  /**
   * Hides this dialog.
   * 
   * @param e
   *          The event, which triggers the invocation of this method.
   */
  void onClose(ActionEvent e)
  {
    hideDialog();
  }

  /**
   * Opens the file, stored in <code>helpFile</code> in the system's default
   * browser (call <code>setHelpFile</code> before clicking the button).
   * 
   * @param e
   *          The event, which triggers the invocation of this method.
   */
  void onBrowse(ActionEvent e)
  {
    openHelpFile();
  }

  /**
   * Hides this dialog and sets <code>cancelled</code> to true.
   * 
   * @param e
   *          The event, which triggers the invocation of this method.
   */
  void onCancel(ActionEvent e)
  {
    cancelled = true;
    hideDialog();
  }

  /**
   * Used to check whether or not the SortableTableDialog has been cancelled.
   * 
   * @return <code>true</code> if the <code>SortableTableDialog</code> has
   *         been cancelled; <code>false</code> otherwise.
   */
  public boolean isCancelled()
  {
    return cancelled;
  }

  /**
   * Shows a sample dialog.
   * 
   * @param args
   *          The command line arguments, coming along with the execution request.
   */
  public static void main(String args[])
  {
    try
    {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception ex)
    {
    }
    JFrame frame = new JFrame();
    frame.setIconImage(Toolkit.getDefaultToolkit().createImage(decode("")));
    Vector v = new Vector(0);
    Vector v1 = new Vector(0);
    Vector v2 = new Vector(0);
    v1.add(decode(""));
    v1.add(decode(""));
    v1.add(decode(""));
    v.add(v1);
    v2.add(decode(""));
    v2.add(1, decode(""));
    v2.add(decode(""));
    v.add(v2);
    new SortableTableDialog(frame, v, new Vector(0)).setVisible(true);
  }

  /**
   * Assigns a width to a specified column.
   * 
   * @param column
   *          the number of the designated column.
   * @param width
   *          the width, assigned to the specified column.
   */
  public void setColumnWidth(int column, int width)
  {
    TableColumnModel tCM = table.getColumnModel();

    // checks whether or not the specified column exists and the width
    // has a non-negative value
    if (column > -1 && column < tCM.getColumnCount() && width > -1)
    {
      tCM.getColumn(column).setPreferredWidth(width);
    } // end if
  }

  /**
   * Sorts the rows of the table by the specified column, using a
   * <code>ColumnComparator</code>, and then reverses their order by calling
   * the <code>moveRow</code> method.
   * 
   * @param columnNumber
   *          the number of the column, to be sorted.
   */
  private void sortByColumn(int columnNumber)
  {
    int flag = BaseDialog.sharedFlag;

    ColumnComparator comparator = new ColumnComparator(columnNumber);

    // sorts the data vector
    Collections.sort(((DefaultTableModel) table.getModel()).getDataVector(), comparator);
    // casts the model of the table to DefaultTableModel
    DefaultTableModel model = (DefaultTableModel) table.getModel();

    if (sortStates.get(columnNumber).equals(""))
    { // reverses the sorted rows
      int row = model.getRowCount() - 1;

      int i = 0;
      while (true)
      {
        if ((i > 0 || flag == 0) && i >= model.getRowCount())
        {
          break;
        } // end if
        model.moveRow(row, row, i);
        ++i;
      } // end while
      sortStates.setElementAt("", columnNumber);
    } // end if
    else
    {
      sortStates.setElementAt("", columnNumber);
    } // end else
    // refreshes the content of the table
    table.repaint();
  }

  /**
   * Sets the name of the help file, to be used by the "Browse" button.
   * 
   * @param aFile
   *          the name of the help file.
   */
  public void setHelpFile(String aFile)
  { // file name cannot be null
    if (aFile != null)
    {
      helpFile = aFile;
    } // end if
  }

  /**
   * Sets the text to be shown in the first line of this dialog.
   * 
   * @param info
   *          the text to be displayed.
   */
  public void setInfoText(String info)
  {
    if (info != null && info.trim().length() != 0)
    {
      infoLabel.setText(info);
    } // end if
  }

  /**
   * Removes the "Browse" button from this dialog.
   */
  public void removeBrowseButton()
  {
    buttonPanel.remove(browseButton);
  }

  /**
   * Enables the duplicate check.
   */
  public void enableDuplicateCheck()
  {
    duplicateCheck = true;
  }

  /**
   * Shows a message if the third column of any row differs from the one of the
   * first row.
   */
  private void checkDuplicates()
  {
    // if the check must not be carried out
    if (!duplicateCheck)
    {
      return;
    } // end if
    // if there are fewer than two rows
    if (rows.size() < 2)
    {
      return;
    } // end if
    // the third column of the first row
    String s = (((Vector) rows.get(0)).get(2)).toString().trim();
    boolean b = false;
    for (int i = 1; i < rows.size(); ++i)
    {
      if (!s.equals((((Vector) rows.get(i)).get(2)).toString().trim()))
      {
        b = true;
        break;
      } // end if
    } // end for
    if (b)
    {
      JOptionPane.showMessageDialog(this,
          getLocalized(decode(""), decode("")), getLocalized(
              decode(""), decode("")), JOptionPane.INFORMATION_MESSAGE);
    } // end if
  }

  /**
   * Returns the bundle string for the given key, or the given default if the
   * key cannot be read.
   */
  private String getLocalized(String aKey, String aDefault)
  {
    try
    {
      return bundle.getString(aKey);
    }
    catch (Exception ex)
    {
      if (DebugLog.isDebug())
      {
        System.err.println(decode("") + ex.getMessage());
      } // end if
      return aDefault;
    } // end catch
  }

  public void markModified()
  {
    modified = true;
  }

  static void closeDialog(SortableTableDialog aDialog)
  {
    aDialog.hideDialog();
  }

  static void positionFor(SortableTableDialog aDialog)
  {
    aDialog.positionDialog();
  }

  static void checkDuplicatesFor(SortableTableDialog aDialog)
  {
    aDialog.checkDuplicates();
  }

  static boolean isModified(SortableTableDialog aDialog)
  {
    return aDialog.modified;
  }

  static Class loadClass(String aName)
  {
    try
    {
      return Class.forName(aName);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  static void sortColumn(SortableTableDialog aDialog, int aColumn)
  {
    aDialog.sortByColumn(aColumn);
  }

  /**
   * Decodes an obfuscated string literal.
   */
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int index = 0;
    int state;
    if (length == 1)
    {
      state = 0;
    }
    else
    {
      state = 1;
    }
    while (true)
    {
      if (state != 0)
      {
        if (index >= length)
        {
          return new String(chars);
        }
        state = 0;
        continue;
      }
      char[] target = chars;
      int position = index;
      while (true)
      {
        char c = target[position];
        int key;
        switch (index % 5)
        {
          case 0:
            key = 112;
            break;
          case 1:
            key = 87;
            break;
          case 2:
            key = 3;
            break;
          case 3:
            key = 110;
            break;
          default:
            key = 63;
            break;
        }
        target[position] = (char) (c ^ key);
        index++;
        if (length != 0)
        {
          state = 1;
          break;
        }
        target = chars;
        position = length;
      }
    }
  }
}
