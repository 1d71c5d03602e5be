/*
 * Builds a Swing panel that shows a read-only table of database rows for the key passed to the
 * constructor. The constructor sets up logging, then calls buildLayout, which nests the table
 * inside a titled, scrolling panel, and then populate. populate reads the column headings first,
 * then fillTable runs the queries, appends a status column to each row through resolveStatus,
 * rewrites two columns and sorts by column 0. The static flag ReportDialog._boxValue is read by
 * fillTable to choose its query path, and it is flipped by the constructor when
 * ListDialog.sortOrder is nonzero.
 */
package calypso.tools.reports;

import calypso.Utilities.CoreUtils;
import calypso.Utilities.ColumnComparator;
import calypso.DataConnection;
import calypso.ResultQuery;
import calypso.MessageBundle;
import calypso.ListDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DebugGraphics;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

// Queries the database looking for the identifier that was passed in, creating
// a data vector of rows to be displayed in a table and setting headings and
// other parameters.

public class ReportPanel extends JPanel {
  BorderLayout borderLayout;

  JPanel outerPanel;

  JPanel contentPanel;

  TitledBorder titledBorder;

  JScrollPane scrollPane;

  JTable table;

  private ResultQuery queryRunner;

  private ResourceBundle bundle;

  private Logger logger;

  private DataConnection connection;

  BorderLayout contentLayout;

  BorderLayout outerLayout;

  /**
   * True only when fillTable created the connection itself; the finally block disconnects only in
   * that case.
   */
  private boolean connectionOpened;

  /**
   * Headings filled by parseColumns and handed to the table model in fillTable, so parseColumns
   * must run first.
   */
  private Vector columnNames;

  private String searchKey;

  public ReportPanel(String key) {
    super();
    bundle = ResourceBundle.getBundle(decode(""));
    logger = Logger.getLogger(decode(""));
    connection = null;
    connectionOpened = false;
    columnNames = new Vector(0);
    searchKey = "";

    borderLayout = new BorderLayout();
    outerPanel = new JPanel();
    contentPanel = new JPanel();
    scrollPane =  new JScrollPane();
    table = new JTable();
    contentLayout = new BorderLayout();
    outerLayout = new BorderLayout();

    // Any exception from setup, layout or the queries is caught here, so the panel is still built,
    // possibly with an empty table.
    try {
      FileHandler fh = CoreUtils.getFileHandler();
      logger.addHandler(fh);
      logger.setLevel(fh.getLevel());

      logger.entering(decode(""), decode(""));

      searchKey = key;
      buildLayout();
      populate();

      logger.exiting(decode(""), decode(""));
    }
    catch (Exception e) {
      logInfo(e.toString() + decode(""));
      logger.throwing(decode(""), decode(""), e);
      // Disconnects whatever connection fillTable managed to open before the failure.
      if (connection != null) {
        try {
          connection.disconnect();
        }
        catch (Exception f) {
          logInfo(decode("") + f.getMessage());
        }
      }
      e.printStackTrace();
    }

    // Runs whether or not setup failed, so each panel built while sortOrder is nonzero inverts the
    // flag that fillTable and main read.
    if (ListDialog.sortOrder != 0) {
      ReportDialog._boxValue = !ReportDialog._boxValue;
    }
  }

  // build the static layout
  private void buildLayout() throws Exception {
    // The hierarchy is this, then outerPanel, then contentPanel with an etched titled border, then
    // scrollPane, then table. The title falls back to the second localize argument if the bundle
    // lookup fails.
    titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(
      Color.white,
      new Color(148, 145, 140)
    ),
    localize(decode(""), decode(""))
    );
    this.setLayout(borderLayout);
    outerPanel.setLayout(outerLayout);
    contentPanel.setBorder(titledBorder);
    contentPanel.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);
    contentPanel.setLayout(contentLayout);
    this.add(outerPanel, decode(""));
    outerPanel.add(contentPanel, decode(""));
    contentPanel.add(scrollPane, decode(""));
    scrollPane.getViewport().add(table, null);
  }

  private void populate() {
    parseColumns();
    fillTable();
  }

  /**
   * Queries the rows, adds one status value per row, converts column 1 with CoreUtils.toUpperHex,
   * replaces the code in column 2 with text from statusText, sorts by column 0 and installs the
   * result in the table model.
   */
  private void fillTable() {
    DefaultTableModel dtm = (DefaultTableModel) table.getModel();
    Vector columns = new Vector(4);
    columns.add(decode(""));
    columns.add(decode(""));
    columns.add(decode(""));
    String query = decode("");
    // holds the column vector until a query result replaces it
    Vector queryResult = columns;
    Vector row = null;
    String match = "";
    String svId;
    boolean isItCR = false;

    try {
      // connection is set to null in the constructor, so a new JdbcDatabase is opened here and
      // marked for disconnection.
      if (connection == null) {
        connection = new calypso.JdbcDatabase();
        connectionOpened = true;
      }
      queryRunner = new ResultQuery(connection);
      match = decode("");
      svId = "" + queryRunner.resolveId(match);

      // assemble and execute the query
      if (!searchKey.equals(svId))
      {
        // When the key differs from the resolved id, the key is appended to the base query and all
        // three columns are requested.
        query += searchKey;
        queryResult = connection.query(query, columns);
      }
      else {
        // When the key matches the resolved id, the third column is dropped and a separate query
        // is run. If the flag is set, that first result is passed as the column argument of a
        // second query.
        String colId = decode("");
        columns.remove(2);
        queryResult = connection.query(colId, columns);
        isItCR = true;
        if (ReportDialog._boxValue) {
          query += searchKey;
          queryResult = connection.query(query, queryResult);
        }
      }
      // Both branches do the same rewriting, but with the flag set the matched-key rows get a
      // resolveStatus value after the two extra fields.
      if (!ReportDialog._boxValue)

      {
        for (int i = 0; i < queryResult.size(); i++) {
          row = (Vector) queryResult.get(i);
          if (isItCR)
          {
            row.add("");
            row.add(localize(decode(""), decode("")));
          }
          else {
            // add the status field
            row.add(resolveStatus(row.get(1), searchKey, row.get(2)));
          }

          // Column 1 is replaced by its CoreUtils.toUpperHex form after resolveStatus has already
          // used the raw value.
          String ids = CoreUtils.toUpperHex(row.get(1).toString());
          row.setElementAt(ids, 1);

          // statusText throws NumberFormatException for a non-numeric value, which sends control
          // to the catch below.
          String status = statusText(row.get(2));
          row.setElementAt(status, 2);
        }
        Collections.sort(queryResult, new ColumnComparator(0));
      }
      else
      {
        // iterate the vector, adding the status values
        for (int i = 0; i < queryResult.size(); i++) {
          row = (Vector) queryResult.get(i);
          if (isItCR)
          {
            row.add("");
            row.add(localize(decode(""), decode("")));
            row.add(resolveStatus(row.get(1), searchKey, row.get(2)));

          }
          else
          {
            // add the status field
            row.add(resolveStatus(row.get(1), searchKey, row.get(2)));
          }
          String ids = CoreUtils.toUpperHex(row.get(1).toString());
          row.setElementAt(ids, 1);

          String status = statusText(row.get(2));
          row.setElementAt(status, 2);
        }
        Collections.sort(queryResult, new ColumnComparator(0));
      }
    }
    catch (Exception e) {
      // On any failure the rows are cleared, so the table shows headings with no data.
      logInfo(decode("") + e.getMessage());
      queryResult.clear();
    }
    finally {
      if (connectionOpened && (connection != null)) {
        try {
          connection.disconnect();
        }
        catch (Exception f) {
          logInfo(decode("") + f.getMessage());
        }
      }
    }
    // Each row becomes a table row, with the headings from parseColumns as column names.
    dtm.setDataVector(queryResult, columnNames);
    table.setEnabled(false); // prevents editing

    // the columns can't be reordered
    table.getTableHeader().setReorderingAllowed(false);
    table.setPreferredScrollableViewportSize(new Dimension(450, 100));
    scrollPane.getViewport().setBackground(table.getBackground());

    // setup mouse listeners
    table.getTableHeader().addMouseListener(new HeaderClickListener(this));
  }

  /**
   * inst and unitId are built into a first lookup whose result vector is flattened to trimmed
   * text. If that text is non-empty, two further queries are tried in order, and the first that
   * returns any rows picks the label. Otherwise the last localized label is returned.
   */
  private String resolveStatus(Object inst, Object crid, Object unitId) {
    String enginFsId = "";

    try {
      Vector columns = new Vector(1);
      String lookupStr;
      columns.add(decode(""));
      lookupStr = decode("") + unitId +
      decode("") + decode("") +
      inst + "";
      enginFsId =
      connection.query(lookupStr, columns).
      toString().replaceAll(decode(""), " ").trim();

      // An empty first lookup skips both later queries and falls through to the default label.
      if (enginFsId.length() != 0) {
        // first status lookup
        columns.clear();
        columns.add(decode(""));
        if (connection.query(decode("") + enginFsId
                             + decode("") + crid + "", columns).size() != 0) {
          return localize(decode(""),
                          decode(""));
        }

        // second status lookup
        columns.clear();
        columns.add(decode(""));
        if (connection.query(decode("") +
                             enginFsId +
                             decode(""), columns).size() != 0) {
          return localize(decode(""),
                          decode(""));
        }
      }
    }
    catch (Exception noStatus) {
      logInfo(decode("") + inst + "" +
                    crid + decode("") + noStatus.getMessage());
      // A failed lookup yields an empty status rather than stopping the whole table fill.
      return "";
    }
    return localize(decode(""),
                    decode(""));
  }

  // convert code to a readable text
  private String statusText(Object code) {
    // For example, "1" gives MessageBundle text 247, "2" gives 248, and "7" is returned unchanged
    // as "7".
    switch (Integer.parseInt(code.toString())) {
      case 1:
        return MessageBundle.getText(247);
      case 2:
        return MessageBundle.getText(248);
      default:
        return code + "";
    }
  }

  // splits the localized string into several tokens, which are the column headers
  private void parseColumns() {
    // Each token is appended in order to columnNames, which fillTable then uses as the table
    // headings.
    StringTokenizer st = new StringTokenizer(localize(decode(""),
        decode("")), "");
    while (st.hasMoreTokens()) {
      columnNames.add(st.nextToken());
    }
  }

  // sorts the table according to the values in one column
  private void sortByColumn(int column) {
    // Sorts the model's own data vector in place and then repaints, so the displayed rows follow
    // the new order.
    ColumnComparator comparator = new ColumnComparator(column);
    Collections.sort((
      (DefaultTableModel) table.getModel()).getDataVector(),
      comparator);
    table.repaint();
  }

  /**
   * Returns the bundle entry for key, or nullMessage if the lookup throws, for example on a
   * missing key, and logs entry and exit either way.
   */
  private String localize(String key, String nullMessage) {
    String value;
    logger.entering(decode(""), decode(""),
                    new Object[] {key, nullMessage});
    try {
      value = bundle.getString(key);
    }
    catch (Exception e) {
      logInfo(decode("") + e.getMessage());
      logger.exiting(decode(""),
                     decode(""), nullMessage);
      return nullMessage;
    }
    logger.exiting(decode(""),
                   decode(""), value);
    return value;
  }

  private void logInfo(String message) {
    logger.info(message);
  }

  // load resource
  static Class resourceClass;

  private ImageIcon loadIcon() {
    // The class used for resource lookup is loaded once and cached in resourceClass. If the
    // resource is missing, a message goes to stderr and null is returned.
    Class clazz = resourceClass != null ? resourceClass : (resourceClass = loadClass(decode("")));
    URL url = clazz.getResource(decode(""));
    if (url != null)
      return new ImageIcon(url, decode(""));
    else
      System.err.println(decode(""));
    return null;
  }

  // shows the panel in a frame
  public static void main(String[] args) throws HeadlessException {
    // The flag is read before the panel is built, because the constructor may invert it.
    boolean boxValue = ReportDialog._boxValue;
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e) {
      System.err.println(decode("") + e.getMessage());
    }
    JFrame frame = new JFrame(decode(""));
   Class clazz = resourceClass != null ? resourceClass : (resourceClass = loadClass(decode("")));
    frame.setIconImage(Toolkit.getDefaultToolkit().createImage(clazz.getResource(decode(""))));
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    ReportPanel rp = new ReportPanel(decode(""));
    frame.getContentPane().add(rp);
    frame.pack();
    frame.setVisible(true);
    // The increment uses the value read before construction, not the flag's value after it.
    if (boxValue)
      ListDialog.sortOrder++;
  }

  /**
   * Static entry point that lets other code in the package sort a given panel by a column index.
   */
  static void resort(ReportPanel rp, int column) {
    rp.sortByColumn(column);
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so callers
   * need no throws clause.
   */
  private static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException exception) {
      throw new NoClassDefFoundError(exception.getMessage());
    }
  }

  /**
   * XORs each character with a key chosen by its index modulo 5. For example, index 7 gives 7 % 5
   * = 2, so key 107 is used. Applying it twice returns the input, and an empty string comes back
   * empty.
   */
  private static String decode(String str) {
    char c[] = str.toCharArray();
    for (int i = 0, len = c.length; i < len; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 109;
          break;
        case 1:
          key = 90;
          break;
        case 2:
          key = 107;
          break;
        case 3:
          key = 3;
          break;
        default:
          key = 46;
          break;
      }
      c[i] = (char) (c[i] ^ key);
    }
    return new String(c);
  }
}
