/*
 * Shows a modal Swing dialog where the user picks a directory for database files, in one of three
 * modes that each set their own title, borders, help file and action command. The constructor runs
 * initMode, layoutComponents, updateActionCommand, loadSavedPath and addListeners in that order.
 * Layout needs the borders built by initMode, and loading the saved path needs the action command,
 * which forms part of the stored label. The action button is routed by its command either to
 * submit, which validates or creates the directory, saves it, commits and starts a
 * DatabaseFileCopier thread behind a progress dialog, or to acceptNew or acceptExisting, which
 * check the directory and hide the dialog with accepted set. The chosen location is read from and
 * written to the DataConnection, and package-level static methods let other classes reach private
 * methods.
 */
package calypso.tools.database;

import calypso.DataConnection;
import calypso.ListDialog;
import calypso.MainWindow;
import calypso.Network.SoftwareUpgrades.FileExtensionFilter;
import calypso.Utilities.CoreUtils;
import calypso.Utilities.progress.ProgressDialog;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class DatabaseLocationDialog extends JDialog {
  ResourceBundle buttonBundle;
  ResourceBundle textBundle;

  private Logger logger;
  JPanel mainPanel;
  JPanel gridPanel;
  JPanel buttonPanel;
  FlowLayout buttonLayout;
  JButton actionButton;
  JButton cancelButton;
  JButton helpButton;
  JPanel fieldPanel;
  JTextField pathField;
  JButton browseButton;
  TitledBorder panelBorder;
  /**
   * Connection used for the saved-location query and updates in loadSavedPath and saveLocation,
   * and for the commit in submit.
   */
  DataConnection databaseService = null;
  MainWindow owner = null;

  public static final String blankTextOne = "";
  public static final String blankTextTwo = "";
  public static final String blankTextThree = "";

  /**
   * These mode values are per-instance constants. For any other value initMode runs no init
   * method, so title, borders and help path stay unset, while updateActionCommand treats it like
   * MODE_SECOND.
   */
  public final int MODE_FIRST = 0;
  public final int MODE_SECOND = 1;
  public final int MODE_THIRD = 2;

  ProgressDialog progressDialog;
  /**
   * Directory currently chosen. loadSavedPath sets it before the dialog is shown, browse, submit
   * or the accept methods replace it, and getDatabasePath and saveLocation read it.
   */
  private File selectedFile;
  /**
   * Becomes true only when acceptNew or acceptExisting succeed; cancel and submit leave it
   * unchanged.
   */
  private boolean accepted = false;
  private int mode = MODE_SECOND;

  /**
   * The init method for the chosen mode overwrites this, and showHelp opens whatever path it
   * holds.
   */
  private String helpFilePath;

  BorderLayout mainLayout;
  GridBagLayout gridLayout;
  ButtonGroup buttonGroup;
  TitledBorder fieldBorder;
  JLabel spacerLabel;
  JLabel pathLabel;
  GridBagLayout fieldLayout;

  public DatabaseLocationDialog(MainWindow owner, DataConnection databaseService, int mode) {
    super(owner, true);
    boolean flag = reentryFlag;
    helpFilePath = decrypt("");
    mainLayout = new BorderLayout();
    gridLayout = new GridBagLayout();
    buttonGroup = new ButtonGroup();
    spacerLabel = new JLabel();
    pathLabel = new JLabel();
    fieldLayout = new GridBagLayout();
    buttonBundle = ResourceBundle.getBundle(decrypt(""));
    textBundle = ResourceBundle.getBundle(decrypt(""));
    logger = Logger.getLogger(decrypt(""));
    mainPanel = new JPanel();
    gridPanel = new JPanel();
    buttonPanel = new JPanel();
    buttonLayout = new FlowLayout();
    actionButton = new JButton();
    cancelButton = new JButton();
    helpButton = new JButton();
    fieldPanel = new JPanel();
    pathField = new JTextField(30);
    browseButton = new JButton();

    // Order matters here: initMode builds fieldBorder and panelBorder, which layoutComponents
    // attaches, and updateActionCommand must run before loadSavedPath because the stored label
    // includes the action command.
    try {
      FileHandler handler = CoreUtils.getFileHandler();
      logger.addHandler(handler);
      // Copies the handler's level so the logger emits the records that handler accepts.
      logger.setLevel(handler.getLevel());
      logger.entering(getClass().getName(), decrypt(""));
      this.owner = owner;
      this.mode = mode;
      this.databaseService = databaseService;
      initMode();
      layoutComponents();
      updateActionCommand();
      loadSavedPath();
      // Listeners are added only after loadSavedPath has written the field, so that initial text
      // does not pass through the document listener.
      addListeners();
      pack();
      logger.exiting(getClass().getName(), decrypt(""));
    } catch (Exception ex) {
      logInfo(ex.toString() + decrypt(""));
      logger.throwing(getClass().getName(), decrypt(""), ex);
      ex.printStackTrace();
    }

    if (ListDialog.sortOrder != 0) {
      reentryFlag = !flag;
    }
  }

  /**
   * Builds the widget tree: the content pane holds mainPanel, which holds gridPanel and the button
   * row, and gridPanel holds fieldPanel with the label, text field and browse button in one row.
   * The borders attached here must already exist from initMode.
   */
  private void layoutComponents() throws Exception {
    mainPanel.setLayout(mainLayout);
    gridPanel.setLayout(gridLayout);
    buttonPanel.setLayout(buttonLayout);
    actionButton.setText(lookupText(decrypt(""), decrypt("")));
    // Only the action button is wired here; the other controls get their listeners later in
    // addListeners.
    actionButton.addActionListener(new ActionButtonListener(this));

    cancelButton.setText(lookupButtonText(decrypt(""), decrypt("")));
    helpButton.setText(lookupButtonText(decrypt(""), decrypt("")));
    fieldPanel.setLayout(fieldLayout);
    pathField.setText(blankTextThree);
    browseButton.setText(lookupButtonText(decrypt(""), decrypt("")));
    gridPanel.setBorder(panelBorder);
    fieldPanel.setBorder(fieldBorder);
    pathLabel.setText(lookupText(decrypt(""), decrypt("")));
    getContentPane().add(mainPanel, decrypt(""));
    mainPanel.add(gridPanel, decrypt(""));
    // fieldPanel sits at column 0, row 1, spans three rows and stretches horizontally with weight
    // 1.0 both ways, with internal padding of 139 pixels in width and 3 in height.
    gridPanel.add(
        fieldPanel,
        new GridBagConstraints(
            0,
            1,
            1,
            3,
            1.0D,
            1.0D,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(3, 0, 0, 0),
            139,
            3));

    buttonPanel.add(actionButton, null);
    buttonPanel.add(cancelButton, null);
    buttonPanel.add(helpButton, null);
    mainPanel.add(buttonPanel, decrypt(""));
    fieldPanel.add(
        pathLabel,
        new GridBagConstraints(
            0,
            0,
            1,
            1,
            0.0D,
            0.0D,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(17, 3, 11, 0),
            6,
            -1));

    // Only the text field has horizontal weight 1.0, so extra width goes to it while the label and
    // browse button keep their preferred size.
    fieldPanel.add(
        pathField,
        new GridBagConstraints(
            1,
            0,
            1,
            1,
            1.0D,
            0.0D,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(17, 0, 3, 0),
            2,
            2));

    fieldPanel.add(
        browseButton,
        new GridBagConstraints(
            2,
            0,
            1,
            1,
            0.0D,
            0.0D,
            GridBagConstraints.CENTER,
            GridBagConstraints.NONE,
            new Insets(17, 0, 3, 6),
            6,
            0));
  }

  /**
   * Routes the action button by the command set once in updateActionCommand. The first command
   * runs submit directly, the second asks confirmOverwrite before acceptNew, and any other command
   * asks before acceptExisting. Declining leaves the dialog open with nothing changed.
   */
  void onAction(ActionEvent event) {
    if (actionButton.getActionCommand().equals(decrypt(""))) {
      submit();
    } else if (actionButton.getActionCommand().equals(decrypt(""))) {
      if (confirmOverwrite()) {
        acceptNew();
      }
    } else if (confirmOverwrite()) {
      acceptExisting();
    }
  }

  private void addListeners() {
    browseButton.addActionListener(new OkActionListener(this));

    cancelButton.addActionListener(new CancelActionListener(this));

    helpButton.addActionListener(new DeferredActionListener(this));

    pathField.getDocument().addDocumentListener(new DocumentChangeListener(this));
  }

  /**
   * Maps the mode to the action button's command, which then drives onAction, getDialogTitle,
   * confirmOverwrite and the saved-location label. Values other than MODE_FIRST and MODE_THIRD
   * share the last command.
   */
  private void updateActionCommand() {
    if (mode == MODE_FIRST) {
      actionButton.setActionCommand(decrypt(""));
    } else if (mode == MODE_THIRD) {
      actionButton.setActionCommand(decrypt(""));
    } else {
      actionButton.setActionCommand(decrypt(""));
    }
  }

  /**
   * Opens a chooser that accepts only directories and starts at the current selection. On
   * approval, selectedFile and the text field both take the chosen absolute path, and the field
   * change fires the document listener. Cancelling the chooser changes nothing.
   */
  private void browse() {
    JFileChooser dialog = new JFileChooser();
    new FileExtensionFilter();
    dialog.setCurrentDirectory(selectedFile);
    dialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    dialog.setApproveButtonText(
        lookupText(decrypt(""), decrypt("")));

    if (dialog.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION) {
      selectedFile = dialog.getSelectedFile();
      pathField.setText(selectedFile.getAbsolutePath());
    }
  }

  /**
   * Returns true only when dir exists and four fixed names all exist inside it. Each probe is the
   * absolute path plus the platform separator plus a name, and the first missing entry ends the
   * check with false. Entries are only tested for existence, so a directory with a matching name
   * also passes.
   */
  private boolean hasRequiredFiles(File dir) {
    if (!dir.exists()) {
      return false;
    } else {
      File probe = new File(dir.getAbsolutePath() + File.separator + decrypt(""));

      if (!probe.exists()) {
        return false;
      } else {
        probe =
            new File(
                dir.getAbsolutePath() + File.separator + decrypt(""));

        if (!probe.exists()) {
          return false;
        } else {
          probe = new File(dir.getAbsolutePath() + File.separator + decrypt(""));
          if (!probe.exists()) {
            return false;
          } else {
            probe =
                new File(
                    dir.getAbsolutePath() + File.separator + decrypt(""));

            if (!probe.exists()) {
              return false;
            } else {
              return true;
            }
          }
        }
      }
    }
  }

  /**
   * Compares dir with the directory named by a system property using File.equals, which compares
   * pathnames as written without resolving them, so an equivalent path spelled differently does
   * not match. Both paths are printed to standard output.
   */
  private boolean isSystemDirectory(File dir) {
    File probe = new File(System.getProperty(decrypt("")));
    System.out.println(decrypt("") + dir.getAbsolutePath() + "");
    System.out.println(decrypt("") + probe.getAbsolutePath() + "");
    return probe.equals(dir);
  }

  /**
   * Reads the stored location for the current action command, and exactly one result row supplies
   * the path from its first column. With zero or several rows, a system-property directory becomes
   * the default, an update is issued with the label, and saveLocation writes the default back. Any
   * exception falls back to that default without saving.
   */
  private void loadSavedPath() {
    try {
      Vector params = new Vector(1);
      String label = decrypt("") + actionButton.getActionCommand() + decrypt("");
      params.add(decrypt(""));
      Vector rs =
          databaseService.query(
              decrypt("")
                  + label
                  + "",
              params);
      if (rs.size() == 1) {
        selectedFile = new File(((Vector) rs.get(0)).get(0).toString());
      } else {
        selectedFile = new File(System.getProperty(decrypt("")));
        databaseService.executeUpdateWithRetry(
            decrypt("") + label + decrypt(""));

        saveLocation();
      }
    } catch (Exception e) {
      System.out.println(decrypt("") + e.getMessage());
      selectedFile = new File(System.getProperty(decrypt("")));
    }

    pathField.setText(selectedFile.getAbsolutePath());
    // Moves the caret to position 0 so a long path shows from its start.
    pathField.moveCaretPosition(0);
  }

  /**
   * Stores selectedFile as text. Its URI string has a pattern replaced by spaces (replaceAll
   * treats that argument as a regular expression), a fixed ending is cut off, the same substring
   * step as getDatabasePath is applied, and quotes are escaped before the update. Failures are
   * printed and not reported to the caller.
   */
  private void saveLocation() {
    String result = selectedFile.toURI().toString().trim().replaceAll(decrypt(""), " ");

    if (result.endsWith(decrypt(""))) {
      // Cuts at the first occurrence of the ending, which is the trailing one only when that
      // ending appears once in the string.
      result = result.substring(0, result.indexOf(decrypt("")));
    }

    String label = decrypt("") + actionButton.getActionCommand() + decrypt("");
    try {
      databaseService.executeUpdateWithRetry(
          decrypt("")
              + CoreUtils.escapeQuotes(result.substring(result.indexOf("") + 1))
              + decrypt("")
              + CoreUtils.escapeQuotes(label)
              + "");
    } catch (Exception e) {
      System.out.println(decrypt("") + e.getMessage());
    }
  }

  /**
   * Picks the title by action command in the same order as onAction, so it follows the dialog's
   * mode.
   */
  private String getDialogTitle() {
    if (actionButton.getActionCommand().equals(decrypt(""))) {
      return lookupText(decrypt(""), decrypt(""));
    } else if (actionButton.getActionCommand().equals(decrypt(""))) {
      return lookupText(decrypt(""), decrypt(""));
    } else {
      return lookupText(decrypt(""), decrypt(""));
    }
  }

  /**
   * Creates a progress dialog with no owner, shows it, then runs it on its own thread so it can
   * update while the copy thread works. The reference is kept so showResult can stop it.
   */
  private void startProgress() {
    progressDialog =
        new ProgressDialog(
            null,
            getDialogTitle(),
            false,
            decrypt(""),
            5000L);

    progressDialog.setVisible(true);
    new Thread(progressDialog).start();
  }

  /**
   * Ends a copy run and is reached through accessShowResult. It stops and drops the progress
   * dialog, re-enables the dialog that submit disabled, and reports success or failure in a
   * message box.
   */
  private void showResult(boolean success, String msg) {
    if (progressDialog != null) {
      progressDialog.stop();
      progressDialog = null;
    }

    setEnabled(true);
    String title = getDialogTitle();
    String message = lookupText(decrypt(""), decrypt(""));
    if (!success) {
      message = lookupText(decrypt(""), decrypt(""));
    }

    JOptionPane.showMessageDialog(this, message, title, JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Validates the typed path and starts the copy. It rejects blank or malformed input, plain files
   * and the system-property directory. It asks before reusing a directory that looks like an
   * existing database or before creating a missing one. It then saves the location, commits and
   * hands the path plus a fixed file name to a DatabaseFileCopier on a new thread. Any answer
   * other than the first option, including closing the box, stops with nothing copied.
   */
  private void submit() {
    String path = pathField.getText().trim();
    boolean validPath = true;
    int index = path.indexOf("");

    // When the marker is present it must be followed by a path separator.
    if (index != -1) {
      // Example: with the marker at index 4 of a five-character path, index + 1 equals the length
      // and the path is rejected; at index 1 of a longer path, the character at index 2 must be a
      // slash or backslash.
      validPath = index + 1 < path.length()
          && (path.charAt(index + 1) == '\\' || path.charAt(index + 1) == '/');
    }

    // The confirmation dialogs below use these two options, and index 0 means proceed.
    Object[] options =
        new Object[] {
          lookupButtonText(decrypt(""), decrypt("")),
          lookupButtonText(decrypt(""), decrypt(""))
        };

    if (path.length() == 0 || !validPath) {
      JOptionPane.showMessageDialog(
          this,
          lookupText(decrypt(""), decrypt("")),
          getDialogTitle(),
          JOptionPane.ERROR_MESSAGE);

      return;
    }

    // A typed path that differs from the current selection replaces it, so later checks and
    // saveLocation use what the user typed.
    if (!selectedFile.getAbsolutePath().trim().equals(path)) {
      selectedFile = new File(path);
    }

    selectedFile.toString();
    if (selectedFile.isFile()) {
      JOptionPane.showMessageDialog(
          this,
          lookupText(decrypt(""), decrypt("")),
          getDialogTitle(),
          JOptionPane.ERROR_MESSAGE);

      return;
    }

    // Compared with File.equals, so only the same pathname spelling is caught.
    if (selectedFile.equals(new File(System.getProperty(decrypt(""))))) {
      JOptionPane.showMessageDialog(
          this,
          lookupText(decrypt(""), decrypt("")),
          getDialogTitle(),
          JOptionPane.ERROR_MESSAGE);

      return;
    }

    // An existing directory that does not look like a database passes with no prompt.
    if (selectedFile.exists() && isExistingDatabase()) {
      if (JOptionPane.showOptionDialog(
          this,
          lookupText(decrypt(""), decrypt("")),
          getDialogTitle(),
          JOptionPane.DEFAULT_OPTION,
          JOptionPane.QUESTION_MESSAGE,
          null,
          options,
          options[0])
          != 0) {
        logger.exiting(getClass().getName(), decrypt(""));
        return;
      }
    } else if (!selectedFile.exists()) {
      if (JOptionPane.showOptionDialog(
          this,
          lookupText(decrypt(""), decrypt("")),
          getDialogTitle(),
          JOptionPane.DEFAULT_OPTION,
          JOptionPane.WARNING_MESSAGE,
          null,
          options,
          options[0])
          != 0) {
        logger.exiting(getClass().getName(), decrypt(""));
        return;
      }

      // mkdirs also creates missing parent directories. When it returns false, some parents may
      // still have been made.
      if (!selectedFile.mkdirs()) {
        JOptionPane.showMessageDialog(
            this,
            lookupText(decrypt(""), decrypt("")),
            getDialogTitle(),
            JOptionPane.ERROR_MESSAGE);

        logInfo(lookupText(decrypt(""), decrypt("")));
        return;
      }
    }

    // The location is saved before the commit so the commit covers the stored location.
    saveLocation();

    try {
      databaseService.commit();
    } catch (Exception ex) {
      // A failed commit lets the user continue anyway, and the first option goes on to the copy.
      if (JOptionPane.showOptionDialog(
          this,
          lookupText(decrypt(""), decrypt("")),
          getDialogTitle(),
          JOptionPane.DEFAULT_OPTION,
          JOptionPane.WARNING_MESSAGE,
          null,
          options,
          options[0])
          != 0) {
        logger.exiting(getClass().getName(), decrypt(""));
        return;
      }
    }
    // The dialog stays disabled until showResult runs.
    setEnabled(false);
    startProgress();

    // Example: a path ending in the separator gets only the file name appended; otherwise the
    // separator is inserted first, so both forms end up with one separator.
    if (!path.endsWith(File.separator)) {
      path = path + File.separator + decrypt("");
    } else {
      path = path + decrypt("");
    }

    DatabaseFileCopier copier = new DatabaseFileCopier(progressDialog, path, mode);
    copier.addListener(new StatusForwarder(this));

    new Thread(copier).start();
  }

  /**
   * Returns true when any entry name in the directory occurs as a substring of one fixed string,
   * so a short name contained in a longer listed name also counts. A null selection, a plain file,
   * an empty directory or a failed listing (list returning null) all give false.
   */
  private boolean isExistingDatabase() {
    if (selectedFile == null || selectedFile.isFile()) {
      return false;
    }

    String list[] = selectedFile.list();
    String suspectNames = decrypt("");
    if (list != null) {
      for (int index = 0; index < list.length; ++index) {
        if (suspectNames.indexOf(list[index]) != -1) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Accepts a directory that already holds the database, and a plain file is refused. A new path
   * must contain the required files and must not be the system-property directory before it
   * replaces selectedFile. An unchanged path gets the same two checks in the reverse order. On
   * success, accepted is set, the location is saved and the dialog is hidden, which returns
   * control to the code that showed it.
   */
  private void acceptExisting() {
    File newDir = new File(pathField.getText().trim());
    if (newDir.isFile()) {
      JOptionPane.showMessageDialog(
          this,
          lookupText(decrypt(""), decrypt("")),
          getDialogTitle(),
          JOptionPane.ERROR_MESSAGE);

      return;
    }

    // Paths are compared as absolute strings, so a different spelling alone counts as a new path.
    if (!selectedFile.getAbsolutePath().equals(newDir.getAbsolutePath())) {
      if (!hasRequiredFiles(newDir)) {
        showMessage(
            lookupText(decrypt(""), decrypt("")));

        return;
      }

      if (isSystemDirectory(newDir)) {
        showMessage(
            lookupText(decrypt(""), decrypt("")));

        return;
      }

      selectedFile = newDir;
      accepted = true;
      saveLocation();
      setVisible(false);
      return;
    }

    if (isSystemDirectory(selectedFile)) {
      showMessage(
          lookupText(decrypt(""), decrypt("")));

      return;
    }

    if (!hasRequiredFiles(newDir)) {
      showMessage(
          lookupText(decrypt(""), decrypt("")));

      return;
    }

    accepted = true;
    saveLocation();
    setVisible(false);
  }

  /**
   * Works like acceptExisting, except that an unchanged path is checked only against the
   * system-property directory and not for the required files.
   */
  private void acceptNew() {
    File newDir = new File(pathField.getText().trim());
    if (newDir.isFile()) {
      JOptionPane.showMessageDialog(
          this,
          lookupText(decrypt(""), decrypt("")),
          getDialogTitle(),
          JOptionPane.ERROR_MESSAGE);

      return;
    }

    if (!selectedFile.getAbsolutePath().equals(newDir.getAbsolutePath())) {
      if (!hasRequiredFiles(newDir)) {
        showMessage(
            lookupText(decrypt(""), decrypt("")));

        return;
      }

      if (isSystemDirectory(newDir)) {
        showMessage(
            lookupText(decrypt(""), decrypt("")));

        return;
      }

      selectedFile = newDir;
      accepted = true;
      saveLocation();
      setVisible(false);
      return;
    }

    if (isSystemDirectory(selectedFile)) {
      showMessage(
          lookupText(decrypt(""), decrypt("")));

      return;
    }

    accepted = true;
    saveLocation();
    setVisible(false);
  }

  /**
   * Hides the dialog without touching accepted, so isAccepted stays false unless an accept method
   * succeeded earlier.
   */
  private void close() {
    setVisible(false);
  }

  public boolean isAccepted() {
    return accepted;
  }

  /**
   * Builds the location string from selectedFile's URI with the same replacement and substring
   * steps as saveLocation. It makes sure the fixed ending is present, appending it when missing
   * instead of cutting it off.
   */
  public String getDatabasePath() {
    String url = selectedFile.toURI().toString().replaceAll(decrypt(""), " ");
    if (!url.endsWith(decrypt(""))) {
      url = url.substring(url.indexOf("") + 1) + decrypt("");
    } else {
      url = url.substring(url.indexOf("") + 1);
    }

    return url;
  }

  /**
   * At most one init method runs, one for each of the three known modes. It sets the title, both
   * borders and the help path, and must finish before layoutComponents attaches the borders.
   */
  private void initMode() {
    if (mode == MODE_SECOND) {
      initModeOne();
    }
    if (mode == MODE_FIRST) {
      initModeZero();
    }
    if (mode == MODE_THIRD) {
      initModeTwo();
    }
  }

  /**
   * The three init methods differ only in the resource keys they read, and each builds etched
   * borders with a white highlight and a fixed shadow colour.
   */
  private void initModeZero() {
    setTitle(lookupText(decrypt(""), decrypt("")));

    fieldBorder =
        new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
            lookupText(decrypt(""), decrypt("")));
    panelBorder =
        new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
            lookupText(decrypt(""), decrypt("")));

    helpFilePath = lookupText(decrypt(""), decrypt(""));
  }

  private void initModeOne() {
    setTitle(lookupText(decrypt(""), decrypt("")));
    fieldBorder =
        new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
            lookupText(decrypt(""), decrypt("")));

    panelBorder =
        new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
            lookupText(decrypt(""), decrypt("")));

    helpFilePath = lookupText(decrypt(""), decrypt(""));
  }

  private void initModeTwo() {
    setTitle(lookupText(decrypt(""), decrypt("")));
    fieldBorder =
        new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
            lookupText(decrypt(""), decrypt("")));

    panelBorder =
        new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
            lookupText(decrypt(""), decrypt("")));

    helpFilePath = lookupText(decrypt(""), decrypt(""));
  }

  /**
   * Opens the mode's help file in the system browser. A missing file is turned into an exception,
   * so both that case and any browser failure end in one logged error box showing the exception
   * message.
   */
  private void showHelp() {
    try {
      Browser.init();
      File helpFile = new File(helpFilePath);
      String url = helpFile.toURL().toString();
      if (!helpFile.exists()) {
        throw new Exception(decrypt("") + helpFile.getAbsoluteFile() + "");
      }

      logInfo(decrypt("") + url);
      Browser.displayURL(url);
    } catch (Exception e) {
      logInfo(decrypt("") + e.getMessage());
      JOptionPane.showMessageDialog(this, e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
    }
  }

  private void showMessage(String message) {
    JOptionPane.showMessageDialog(this, message, getDialogTitle(), JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Returns the label for key from buttonBundle, or defaultValue when the lookup fails. getString
   * throws for a missing key instead of returning null, so the catch supplies the fallback. Entry
   * and exit are traced.
   */
  private String lookupButtonText(String key, String defaultValue) {
    logger.entering(
        getClass().getName(), decrypt(""), new Object[] {key, defaultValue});

    try {
      String value = buttonBundle.getString(key);
      logger.exiting(getClass().getName(), decrypt(""), value);
      return value;
    } catch (Exception e) {
      logInfo(decrypt("") + e.getMessage());
      logger.exiting(getClass().getName(), decrypt(""), defaultValue);
      return defaultValue;
    }
  }

  /**
   * Enables the action button only while the field holds non-blank text, and is reached through
   * accessUpdateButtonState.
   */
  private void updateButtonState() {
    actionButton.setEnabled(pathField.getText().trim().length() != 0);
  }

  /**
   * Same lookup as lookupButtonText, but against textBundle, and used for titles, labels and
   * messages.
   */
  private String lookupText(String key, String defaultValue) {
    logger.entering(
        getClass().getName(), decrypt(""), new Object[] {key, defaultValue});

    try {
      String value = textBundle.getString(key);
      logger.exiting(getClass().getName(), decrypt(""), value);
      return value;
    } catch (Exception e) {
      logInfo(decrypt("") + e.getMessage());
      logger.exiting(getClass().getName(), decrypt(""), defaultValue);
      return defaultValue;
    }
  }

  private void logInfo(String string) {
    logger.info(string);
  }

  /**
   * Asks the user to confirm, using a message key built from the action command between a fixed
   * prefix and suffix. Returns true only when the first option is chosen, and closing the box
   * counts as no.
   */
  private boolean confirmOverwrite() {
    pathField.getText().trim();
    Object[] options =
        new Object[] {
          lookupButtonText(decrypt(""), decrypt("")),
          lookupButtonText(decrypt(""), decrypt(""))
        };

    if (JOptionPane.showOptionDialog(
        this,
        lookupText(
            decrypt("")
                + actionButton.getActionCommand()
                + decrypt(""),
            decrypt("")),
        getDialogTitle(),
        JOptionPane.DEFAULT_OPTION,
        JOptionPane.QUESTION_MESSAGE,
        null,
        options,
        options[0])
        != 0) {
      logger.exiting(getClass().getName(), decrypt(""));
      return false;
    }

    return true;
  }

  /**
   * These package-level static bridges let other classes in this package call the dialog's private
   * methods.
   */
  static void accessBrowse(DatabaseLocationDialog dialog) {
    dialog.browse();
  }

  static void accessClose(DatabaseLocationDialog dialog) {
    dialog.close();
  }

  static void accessShowHelp(DatabaseLocationDialog dialog) {
    dialog.showHelp();
  }

  static void accessUpdateButtonState(DatabaseLocationDialog dialog) {
    dialog.updateButtonState();
  }

  static void accessShowResult(DatabaseLocationDialog dialog, boolean success, String msg) {
    dialog.showResult(success, msg);
  }

  /**
   * Returns a copy of target with each character XORed by a key taken from a cycle of five values
   * by its index modulo 5, so index 7 uses the third value. Because XOR undoes itself, applying it
   * twice gives back the input, and toCharArray leaves target itself unchanged.
   */
  private static String decrypt(String target) {
    char[] chars = target.toCharArray();
    int length = chars.length;
    int i = 0;
    boolean checkBounds = true;
    while (true) {
      if (checkBounds) {
        if (i >= length) {
          return new String(chars);
        }
      }
      int k;
      switch (i % 5) {
        case 0:
          k = 126;
          break;
        case 1:
          k = 59;
          break;
        case 2:
          k = 90;
          break;
        case 3:
          k = 9;
          break;
        default:
          k = 52;
          break;
      }
      chars[i] ^= k;
      i++;
      checkBounds = true;
    }
  }

  public static boolean reentryFlag;
  static boolean uselessBoolean;
}
