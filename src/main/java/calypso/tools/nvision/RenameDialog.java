/*
 * Modal Swing dialog that loads one stored entry by an initial name, shows its key and value, and
 * lets the user change the value, rename the entry and set an alias, writing every change through
 * a Database. The constructor builds the layout, fills the labels from a query, then attaches
 * listeners. Apply runs saveValue, validateName and validateAlias in that order inside one
 * transaction, with auto-commit switched off first and restored in a finally block. The steps
 * share state: nameLabel holds the current (possibly renamed) name, changed records any successful
 * write, and saveEnabled decides whether the alias step runs. Visible text and query text come
 * from decodeString, mostly through lookupText.
 */
package calypso.tools.nvision;

import calypso.DebugLog;
import calypso.Database;
import calypso.Utilities.CoreUtils;
import calypso.Utilities.DnDocument;
import calypso.Utilities.LimitedDocument;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.SystemColor;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DebugGraphics;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class RenameDialog extends JDialog {
  /**
   * Defaults to empty; the constructor stores a trimmed copy only when the argument is non-null,
   * so a null name leaves this empty.
   */
  String initialName = "";
  Database pageStore;

  /**
   * Resolved once per instance from a decoded base name; lookupText falls back to a default when a
   * key is missing, while openHelp reads one key straight from here.
   */
  ResourceBundle bundle = ResourceBundle.getBundle(
      decodeString(""));

  JPanel contentPanel = new JPanel();
  JPanel formPanel = new JPanel();

  JLabel nameLabel = new JLabel();
  JLabel keyLabel = new JLabel();

  /**
   * Created in initComponents with its own DnDocument, so this and nameField are null until then
   * and listeners can only be attached afterwards.
   */
  JTextField aliasField;

  JPanel buttonPanel = new JPanel();
  FlowLayout buttonLayout = new FlowLayout();

  JButton applyButton = new JButton();
  JButton okButton = new JButton();
  JButton helpButton = new JButton();

  JPanel namePanel = new JPanel();
  TitledBorder nameBorder;

  JTextField nameField;

  JPanel aliasPanel = new JPanel();
  TitledBorder aliasBorder;

  JPanel valuePanel = new JPanel();
  TitledBorder valueBorder;

  JLabel valueLabel = new JLabel();

  /**
   * Built on a LimitedDocument constructed with 20, unlike the name and alias fields, which use
   * DnDocument.
   */
  JTextField valueField = new JTextField(new LimitedDocument(20), "", 0);

  /**
   * Set to true by any write in saveValue, validateName or validateAlias, and reset to false
   * whenever applyChanges rolls the transaction back; read by callers through isChanged.
   */
  private boolean changed = false;

  /**
   * Set only by enableSave and never cleared in this class; applyChanges runs the alias step only
   * while it is true.
   */
  private boolean saveEnabled = false;

  /**
   * Reset to the loaded value at the start of each saveValue call and replaced by the field text
   * after a successful update; exposed through getValue.
   */
  private String currentValue = "";

  GridBagLayout namePanelLayout = new GridBagLayout();
  GridBagLayout aliasLayout = new GridBagLayout();
  GridBagLayout valueLayout = new GridBagLayout();
  BorderLayout borderLayout = new BorderLayout();
  GridBagLayout formLayout = new GridBagLayout();

  /**
   * Order matters: initialName and pageStore must be set before loadFields queries, initComponents
   * must create the fields before addListeners uses them, and pack must size the dialog before it
   * is centred. Any exception is only printed, so the dialog may be left partly built.
   */
  public RenameDialog(JDialog parent, Database pageStore, String initialName) throws HeadlessException {
    // True makes the dialog modal, so it blocks its parent until closed.
    super(parent, true);
    try {
      if (initialName != null)
        this.initialName = initialName.trim();
      this.pageStore = pageStore;
      initComponents();
      loadFields();
      addListeners();
      pack();
      CoreUtils.centerDialogOnParent(this);
      new CoreUtils().trackDialogSize(this);
      setResizable(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Initialize the names and labels for various resource bundle items. Place
   * all the components on various panels using appropriate layouts.
   */
  private void initComponents() throws Exception {
    // All three group borders use the same etched white and grey pair; only the decoded titles
    // differ.
    nameBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(148, 145, 140)), decodeString(""));
    aliasBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.
        white, new Color(148, 145, 140)), decodeString(""));
    valueBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(148, 145, 140)), decodeString(""));
    contentPanel.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);
    contentPanel.setLayout(borderLayout);
    formPanel.setLayout(formLayout);
    formPanel.setBackground(SystemColor.activeCaptionBorder);
    // Each field gets its own document so that a listener attached to one document reacts only to
    // edits in that field.
    DnDocument aliasDocument = new DnDocument();
    DnDocument nameDocument = new DnDocument();
    nameField = new JTextField(nameDocument, "", 0);
    aliasField = new JTextField(aliasDocument, "", 0);
    buttonPanel.setLayout(buttonLayout);
    applyButton.setText(
        lookupText(
        decodeString(""),
        decodeString("")));
    okButton.setText(lookupText(decodeString(""), decodeString("")));
    helpButton.setText(lookupText(decodeString(""), decodeString("")));
    setTitle(lookupText(decodeString(""),
        decodeString("")));
    namePanel.setBorder(nameBorder);
    namePanel.setLayout(namePanelLayout);
    nameField.setText("");
    aliasPanel.setLayout(aliasLayout);
    aliasPanel.setBorder(aliasBorder);
    valuePanel.setBorder(valueBorder);
    valuePanel.setLayout(valueLayout);
    valueField.setText("");
    // Every row puts a label in column 0 (internal padding 40 by 10) and an entry field in column
    // 1 (internal width padding 130), so the fields line up once resizeLabels gives the labels one
    // width.
    aliasPanel.add(aliasField,
                   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(3, 1, 9, 4), 130, 0));
    aliasPanel.add(keyLabel,
                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(3, 16, 9, 0), 40, 10));
    // The form stacks three groups in one column: value at row 0, name at row 1 and alias at row
    // 2.
    formPanel.add(valuePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 26, 20));
    // The BorderLayout positions for the content panel, buttons and form are passed as decoded
    // constraint strings.
    getContentPane().add(contentPanel, decodeString(""));
    contentPanel.add(buttonPanel, decodeString(""));
    buttonPanel.add(applyButton, null);
    buttonPanel.add(okButton, null);
    buttonPanel.add(helpButton, null);
    contentPanel.add(formPanel, decodeString(""));
    namePanel.add(nameLabel,
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(3, 16, 9, 0), 40, 10));
    namePanel.add(nameField,
                  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(3, 1, 9, 4), 130, 0));
    valuePanel.add(valueLabel,
                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(3, 16, 9, 0), 40, 10));
    valuePanel.add(valueField,
                   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(3, 1, 9, 4), 130, 0));
    formPanel.add(namePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 26, 20));
    formPanel.add(aliasPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 5, 2, 5), 26, 20));
  }

  /**
   * Initialize the various listeners for the components on the dialog
   */
  private void addListeners() {
    okButton.addActionListener(new OkActionListener(this));
    applyButton.addActionListener(new ApplyActionListener(this));
    helpButton.addActionListener(new HelpActionListener(this));
    // The value and name fields share the NameDocumentListener type, while the alias field gets
    // AliasDocumentListener.
    valueField.getDocument().addDocumentListener(new NameDocumentListener(this));
    nameField.getDocument().addDocumentListener(new NameDocumentListener(this));
    aliasField.getDocument().addDocumentListener(new AliasDocumentListener(this));
  }

  /**
   * Save the value, name and alias changes inside one transaction; the
   * changes are rolled back when any step fails.
   */
  private boolean applyChanges() {
    // Each step runs only if the one before succeeded: a failed value save skips both name and
    // alias, and the alias step also needs saveEnabled. For example, if saveValue returns false
    // the transaction is rolled back, changed becomes false and false is returned.
    boolean flag = false;
    try {
      pageStore.setAutoCommit(false);
      // The key is the name currently shown in nameLabel; applyChanges reads the label again for
      // the alias step, so a successful rename in validateName makes that step use the new name.
      flag = saveValue(nameLabel.getText().trim());
      if (flag) {
        flag = validateName();
        if (flag && saveEnabled)
          flag = validateAlias(nameLabel.getText().trim());
      }
      if (flag) {
        pageStore.commit();
        // Even after a successful commit, a non-zero guard flag triggers a rollback and clears
        // changed, yet flag stays true, so the caller still sees success.
        if (ServerSettingsDialog.guardFlag != 0) {
          pageStore.rollback();
          changed = false;
        }
      }
      else {
        pageStore.rollback();
        changed = false;
      }
    }
    catch (Exception ex) {
      logError(decodeString("") +
               nameField.getText().trim() + decodeString("") + ex.getMessage());
      // An exception from any step ends here with a logged message that includes the entered name.
      flag = false;
    }
    finally {
      // Auto-commit is restored whatever happened above; if that call fails, the result is forced
      // to false as well.
      try {
        pageStore.setAutoCommit(true);
      }
      catch (Exception ex) {
        logError(decodeString("") +
                 nameField.getText().trim() + decodeString("") + ex.getMessage());
        flag = false;
      }
    }
    return flag;
  }

  /**
   * validate the name entered and apply the rename.
   * @return boolean valid (true) or invalid (false) name.
   */
  private boolean validateName() {
    // An empty name field, or one matching the current name, returns true without touching the
    // store, so the name step can be skipped without blocking the others.
    boolean flag = true;
    if (nameField.getText().trim().length() > 0 &&
        !nameField.getText().trim().equals(nameLabel.getText().trim())) {
      // Rejected names keep the dialog open with the field text selected and focused so the user
      // can correct it.
      if (!isValidName(nameField.getText().trim())) {
        showMessage(getTitle(),
                    lookupText(decodeString(""),
                               decodeString("")),
                    JOptionPane.ERROR_MESSAGE);
        nameField.selectAll();
        nameField.requestFocus();
        flag = false;
        return flag;
      }
      try {
        // The one-element vector holds the decoded column list passed to query; a result with any
        // row rejects the new name with an error message.
        Vector vector = new Vector(1);
        vector.clear();
        vector.add(decodeString(""));

        String sqlQuery = decodeString("") + nameField.getText().trim();

        Vector results = pageStore.query(sqlQuery, vector);

        if (results.size() > 0) {
          showMessage(getTitle(),
                      lookupText(
              decodeString(""),
              decodeString("")),
                      JOptionPane.ERROR_MESSAGE);
          return false;
        }
        // The results vector from the first query is cleared and reused as the column list for the
        // second check.
        results.clear();
        results.add(decodeString(""));

        String sqlQuery2 = decodeString("") + nameField.getText().trim();

        if (pageStore.query(sqlQuery2, results).size() > 0) {
          showMessage(getTitle(),
                      lookupText(
              decodeString(""),
              decodeString("")),
                      JOptionPane.ERROR_MESSAGE);
          return false;
        }

        // Five statements, each built from the new name and the old name, are run together through
        // executeBatch.
        Vector vector2 = new Vector(5);
        vector2.add(decodeString("") + nameField.getText().trim() + decodeString("") +
                    nameLabel.getText().trim());
        vector2.add(decodeString("") + nameField.getText().trim() + decodeString("") +
                    nameLabel.getText().trim());
        vector2.add(decodeString("") + nameField.getText().trim() + decodeString("") +
                    nameLabel.getText().trim());
        vector2.add(decodeString("") + nameField.getText().trim() + decodeString("") +
                    nameLabel.getText().trim());
        vector2.add(decodeString("") + nameField.getText().trim() + decodeString("") +
                    nameLabel.getText().trim());
        if (pageStore.executeBatch(vector2)) {
          // nameLabel is updated only after the batch succeeds, so later steps and a second apply
          // treat the new name as current.
          nameLabel.setText(nameField.getText().trim());
          changed = true;
        }
        else
          return false;
      }
      catch (Exception ex) {
        logError(decodeString("") +
                 nameField.getText().trim() + decodeString("") + ex.getMessage());
        // A query or batch exception leaves nameLabel unchanged and makes the method return false.
        flag = false;
      }
    }
    return flag;
  }

  /**
   * validate the alias entered and apply it.
   * @return boolean valid (true) or invalid (false) alias.
   */
  private boolean validateAlias(String key) {
    // Starts as false, so every early rejection below returns false; only the final execute can
    // make it true.
    boolean returnValue = false;
    if (aliasField.getText().trim().length() > 0) {
      // An alias equal to the current name is refused before any query runs.
      if (aliasField.getText().trim().equals(nameLabel.getText().trim())) {
        showMessage(lookupText(decodeString(""),
                               decodeString("")),
                    lookupText(decodeString(""),
                               decodeString("")),
                    JOptionPane.ERROR_MESSAGE);
        aliasField.selectAll();
        aliasField.requestFocus();

        return returnValue;
      }
      if (!isValidName(aliasField.getText().trim())) {
        showMessage(lookupText(decodeString(""),
                               decodeString("")),
                    lookupText(decodeString(""),
                               decodeString("")),
                    JOptionPane.ERROR_MESSAGE);
        aliasField.selectAll();
        aliasField.requestFocus();

        return returnValue;
      }
      try {
        Vector vector = new Vector(1);
        vector.clear();
        vector.add(decodeString(""));

        // The first check queries by the alias alone; the second also appends the key, and a row
        // from either query rejects the alias.
        String sqlQuery = decodeString("") + aliasField.getText().trim();

        Vector results = pageStore.query(sqlQuery, vector);

        if (results.size() > 0) {
          showMessage(lookupText(decodeString(""),
                                 decodeString("")),
                      lookupText(decodeString(""),
                                 decodeString("")),
                      JOptionPane.ERROR_MESSAGE);
          return returnValue;
        }
        results.clear();
        results.add(decodeString(""));
        String sqlQuery2 = decodeString("") + aliasField.getText().trim() +
            decodeString("") + decodeString("") + key;

        if (pageStore.query(sqlQuery2, results).size() > 0) {
          showMessage(lookupText(decodeString(""),
                                 decodeString("")),
                      lookupText(decodeString(""),
                                 decodeString("")),
                      JOptionPane.ERROR_MESSAGE);
          return returnValue;
        }
      }
      catch (Exception ex) {
        logError(decodeString("") +
                 aliasField.getText().trim() + decodeString("") + ex.getMessage());
        if (ServerSettingsDialog.guardFlag != 0 &&
            nameLabel.getText().trim().equals(aliasField.getText().trim()))
          return true;
        return returnValue;
      }
    }
    else {
      // With an empty alias field, this returns true only when the current name is also empty;
      // otherwise it falls through and runs the update with empty alias text.
      if (nameLabel.getText().trim().equals(aliasField.getText().trim()))
        return true;
    }
    try {
      String sqlQuery = decodeString("") + aliasField.getText().trim() +
          decodeString("") + key;
      // The result comes from execute, but changed is set whenever execute returns without
      // throwing, whatever it returns.
      returnValue = pageStore.execute(sqlQuery);
      changed = true;
    }
    catch (Exception ex) {
      logError(decodeString("") + key +
               decodeString("") + aliasField.getText().trim() + decodeString("") +
               ex.getMessage());
    }

    return returnValue;
  }

  /**
   * Save the value entered in the value field.
   * @return boolean; true = OK, false = ERROR
   */
  private boolean saveValue(String key) {
    // Returns true unless the update throws; an unchanged value or an empty value field performs
    // no write and still succeeds.
    boolean returnValue = true;
    currentValue = valueLabel.getText().trim();
    if (!valueLabel.getText().trim().equals(valueField.getText().trim())) {
      try {
        // Blank input is never written. For example, with the value "abc" loaded and the field
        // cleared, no statement runs and currentValue stays "abc".
        if (valueField.getText().trim().length() != 0) {
          // Quotes in the entered value are escaped with CoreUtils.escapeQuotes before the value
          // is joined into the statement.
          String sqlQuery = decodeString("") +
              CoreUtils.escapeQuotes(
              valueField.getText().trim()) +
              decodeString("") + key;
          this.pageStore.execute(sqlQuery);
          changed = true;
          currentValue = valueField.getText().trim();
        }
      }
      catch (Exception ex) {
        logError(decodeString("") + key +
                 decodeString("") + valueField.getText().trim() + decodeString("") +
                 ex.getMessage());
        returnValue = false;
      }
    }
    return returnValue;
  }

  /**
   * Enable/disable the apply button
   * @param enable boolean
   */
  private void setSaveEnabled(boolean enable) {
    applyButton.setEnabled(enable);
  }

  /**
   * mark the alias for saving and enable the apply button.
   */
  private void enableSave() {
    saveEnabled = true;
    setSaveEnabled(saveEnabled);
  }

  /**
   * load the labels and entry fields associated with the initial name.
   */
  private void loadFields() {
    // Apply starts disabled; only the listeners, through setSaveEnabledFor or enableSaveFor, turn
    // it back on.
    setSaveEnabled(false);
    try {
      Vector vector = new Vector(2);
      nameLabel.setText(initialName);
      // The width starts at the name label's preferred width and grows to the widest of the three
      // labels, so the three label columns line up.
      int maxWidth = nameLabel.getPreferredSize().width;

      aliasField.setText(decodeString(""));
      valueField.setText("");
      nameField.setText("");
      vector.add(decodeString(""));
      vector.add(decodeString(""));
      String sqlQuery = decodeString("") + initialName;

      Vector results = pageStore.query(sqlQuery, vector);

      // The labels are filled only when exactly one row matches: column 1 gives the value and
      // column 0 gives the key. With zero or several rows, both labels stay empty.
      if (results.size() == 1) {
        valueLabel.setText(((Vector) results.get(0)).get(1).toString().trim());
        if (maxWidth < valueLabel.getPreferredSize().width)
          maxWidth = valueLabel.getPreferredSize().width;
        keyLabel.setText(((Vector) results.get(0)).get(0).toString().trim());
        if (maxWidth < keyLabel.getPreferredSize().width)
          maxWidth = keyLabel.getPreferredSize().width;
      }
      // Called even when no row was found, so the labels still line up on the name label's width.
      resizeLabels(maxWidth);
    }
    catch (Exception ex) {
      logError(decodeString("") + ex.getMessage());
    }
  }

  /**
   * resize the various labels based on the length of the longest label.
   * @param maxWidth int
   */
  private void resizeLabels(int maxWidth) {
    // Labels are only ever widened, and each keeps its own height. For example, with widths 80,
    // 120 and 60, all three become 120 wide.
    if (keyLabel.getPreferredSize().width < maxWidth)
      keyLabel.setPreferredSize(new Dimension(maxWidth,
                                              keyLabel.getPreferredSize().
                                              height));
    if (valueLabel.getPreferredSize().width < maxWidth)
      valueLabel.setPreferredSize(new Dimension(maxWidth,
                                                valueLabel.getPreferredSize().
                                                height));
    if (nameLabel.getPreferredSize().width < maxWidth)
      nameLabel.setPreferredSize(new Dimension(maxWidth,
                                               nameLabel.getPreferredSize().
                                               height));
  }

  /**
   * show a message box with the specified title and message.
   *
   * @param title the dialog title (String)
   * @param message the message text (String)
   * @param type a JOptionPane message type.
   */

  protected void showMessage(String title, String message, int type) {
    JOptionPane.showMessageDialog(this, message, title, type);
  }

  /**
   * check validity of name used for the table.
   *
   * @param name the string to be checked.
   * @return if the name is valid
   */
  protected boolean isValidName(String name) {
    // Used by both validateName and validateAlias, so the same CoreUtils.isVersion check decides
    // whether a name or an alias is accepted.
    return CoreUtils.isVersion(name);
  }

  /**
   * open the help file associated with this dialog.
   */
  private void openHelp() {
    try {
      Browser.init();
      // The help file path comes from the bundle, with a decoded default, and is turned into a URL
      // before the existence check.
      File file = new File(lookupText(
          decodeString(""),
          decodeString("")));
      String url = file.toURL().toString();
      // A missing file is reported by throwing, so the catch below handles missing files and
      // browser failures the same way.
      if (file.exists())
        Browser.displayURL(url);
      else
        throw new Exception(decodeString("") + file.getAbsoluteFile());
    }
    catch (Exception ex) {
      logError(
          decodeString("") +
          ex.getMessage());
      JOptionPane.showMessageDialog(this, ex.getMessage(),
                                    bundle.getString(
          decodeString("")),
                                    JOptionPane.
                                    ERROR_MESSAGE);
    }
  }

  /**
   * lookup the passed resource key in the resource bundle associated with
   * this class and return the localized string value. if not found, return
   * the passed defaultValue instead.
   * @param key string key for a localized string
   * @param defaultValue string to return if the key is not located.
   * @return string value located by key or defaultValue.
   *
   */
  private String lookupText(String key, String defaultValue) {
    try {
      // Any exception, for example a missing key, is logged and turns into the supplied default,
      // so the dialog never shows a blank caption because of a bundle gap.
      return bundle.getString(key);
    }
    catch (Exception ex) {
      logError(decodeString("") + ex.getMessage());
      return defaultValue;
    }
  }

  /**
   * log an error if the debug flag is turned on. Currently the error logging
   * will display a message on the command prompt.
   *
   * @param message string message to log.
   */
  private void logError(String message) {
    // Messages reach standard error only while debug logging is enabled, and each one starts with
    // CoreUtils.timestamp.
    if (DebugLog.isDebugEnabled()) {
      System.err.println(CoreUtils.timestamp() + decodeString("") + message);
    }
  }

  /**
   * show an error dialog via the JOptionPane
   * @param title string.
   * @param message string.
   */
  private void showErrorDialog(String title, String message) {
    // Same as showMessage with the type fixed to an error message.
    JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
  }

  /**
   * did we change the value, the name or the alias.
   * @return boolean; true=Changed, false=Unchanged.
   */
  public boolean isChanged() {
    // Callers read this after the modal dialog closes to decide whether stored data changed.
    return changed;
  }

  /**
   * @return the current value.
   */
  public String getValue() {
    // Returns the value after the last apply, or the loaded value if the value was not written.
    return currentValue;
  }

  /**
   * Run the application from the command prompt.
   *
   * @param args an array of command-line arguments
   */
  public static void main(String[] args) throws HeadlessException {
    // Builds the dialog with no parent, no store and an empty name.
    new RenameDialog(null, null, "");
  }

  /**
   * These static helpers let other classes in the package run this dialog's private apply, help
   * and save-enable methods on a given instance.
   */
  static boolean applyFrom(RenameDialog dialog) {
    return dialog.applyChanges();
  }

  static void openHelpFrom(RenameDialog dialog) {
    dialog.openHelp();
  }

  static void setSaveEnabledFor(RenameDialog dialog, boolean flag) {
    dialog.setSaveEnabled(flag);
  }

  static void enableSaveFor(RenameDialog dialog) {
    dialog.enableSave();
  }

  /**
   * Decodes a string stored in XOR-masked form with a five character key.
   */
  private static String decodeString(String s) {
    // Each character is XORed with one of five fixed keys chosen by its index modulo 5, so indices
    // 0, 5 and 10 share a key; because XOR undoes itself, running the routine twice returns the
    // input.
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 119;
          break;
        case 1:
          key = 115;
          break;
        case 2:
          key = 36;
          break;
        case 3:
          key = 53;
          break;
        default:
          key = 31;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
}
