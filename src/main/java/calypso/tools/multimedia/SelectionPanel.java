/*
 * Builds a Swing panel with three tri-state options, an OK button and a check box, and ties them
 * to database rows for one item. The constructor picks a mode from queries on the trimmed item id,
 * reads a stored id, lays out the components, puts every option into the don't-care state, then
 * fills the options from the item's own row (simple mode) or from flagged rows (advanced mode). On
 * submit the panel turns off auto-commit on the Database, writes or removes rows through save(),
 * and starts a ConnectionWorker thread with the collected settings. finish() commits or rolls
 * back, restores auto-commit and reports to the owning dialog.
 */
package calypso.tools.multimedia;

import calypso.Configuration.UserSettings;
import calypso.Database;
import calypso.Utilities.CoreUtils;
import calypso.Utilities.TristateCheckBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SelectionPanel extends JPanel {
  /**
   * Gets its file handler and level in the constructor, so nothing is written to the log file
   * before then.
   */
  private Logger logger = Logger.getLogger(decode(""));

  /**
   * Read only through getText, which falls back to a default when a key is missing.
   */
  static ResourceBundle messages = ResourceBundle.getBundle(decode(""));

  public static final int MODE_SIMPLE = 0;
  public static final int MODE_ADVANCED = 1;

  /**
   * Stays -1 when neither query in initMode matches; save() then returns true without touching the
   * database.
   */
  int mode = -1;

  String itemId = "";
  /**
   * Set by loadStoredId and possibly replaced in loadSelections; saveSelections appends it when
   * the check box is unchecked.
   */
  String storedId = "";

  MediaSetupDialog owner = null;
  boolean finished = false;

  /**
   * In simple mode this ends up empty or holding one two-element vector; submit hands it to the
   * ConnectionWorker.
   */
  Vector settings = new Vector(0);
  Database service = null;

  JPanel mainPanel = new JPanel();

  JPanel gridPanel = new JPanel();

  JPanel leftPanel = new JPanel();
  TitledBorder leftBorder;

  TristateCheckBox firstOption = new TristateCheckBox("", TristateCheckBox.NOT_SELECTED);
  TristateCheckBox secondOption = new TristateCheckBox("", TristateCheckBox.NOT_SELECTED);

  JPanel rightPanel = new JPanel();
  TitledBorder rightBorder;

  TristateCheckBox thirdOption = new TristateCheckBox("", TristateCheckBox.NOT_SELECTED);

  GridBagLayout rightLayout = new GridBagLayout();
  GridBagLayout leftLayout = new GridBagLayout();
  GridBagLayout centerLayout = new GridBagLayout();
  BorderLayout mainLayout = new BorderLayout();
  BorderLayout rootLayout = new BorderLayout();
  JPanel buttonPanel = new JPanel();
  JButton okButton = new JButton();
  JCheckBox checkBox = new JCheckBox();

  GridBagLayout buttonLayout = new GridBagLayout();

  /**
   * Static, so it is shared by every panel and is 0 unless assigned; many branches below behave
   * differently when it is nonzero.
   */
  public static int debugMode;

  /**
   * The call order matters: mode must be known before buildLayout because the OK button's text key
   * ends with the mode number, and resetOptions must run before loading so any option the loader
   * leaves alone stays don't-care and is left out of save. An exception stops the sequence where
   * it happened and is only logged, so the panel can be left partly built.
   */
  public SelectionPanel(MediaSetupDialog dialog, String item, Database database){
    try {
      FileHandler logFile = CoreUtils.getFileHandler();
      logger.addHandler(logFile);
      logger.setLevel(logFile.getLevel());

      logEntry(decode(""));

      service = database;
      itemId = item.trim();
      owner = dialog;

      initMode();
      loadStoredId();
      buildLayout();
      resetOptions();
      if (mode == MODE_SIMPLE) loadSelections();
      else if (mode == MODE_ADVANCED) applyStoredSelections();
      addListeners();
    } catch (Exception initializationException) {
      logThrow(decode(""), initializationException);
      logExit(decode(""));
    }
  }

  private void buildLayout() throws Exception {
    logEntry(decode(""));

    leftBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), getText(decode(""), decode("")));
    rightBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), getText(decode(""), decode("")));

    setLayout(rootLayout);
    mainPanel.setLayout(mainLayout);
    gridPanel.setLayout(centerLayout);
    leftPanel.setLayout(leftLayout);
    leftPanel.setBorder(leftBorder);

    firstOption.setActionCommand(decode(""));
    firstOption.setText(getText(decode(""), decode("")));

    secondOption.setActionCommand(decode(""));
    secondOption.setText(getText(decode(""), decode("")));

    rightPanel.setBorder(rightBorder);
    rightPanel.setLayout(rightLayout);

    thirdOption.setText(getText(decode(""), decode("")));

    buttonPanel.setLayout(buttonLayout);
    // The key ends with the mode, so modes -1, 0 and 1 each look up their own text, with the
    // default used when a key is missing.
    okButton.setText(getText(decode("") + mode, decode("")));

    checkBox.setText(getText(decode(""), decode("")));

    add(mainPanel,  decode(""));
    mainPanel.add(gridPanel,  decode(""));
    // The grid has three columns: column 0 holds the first two options, column 1 the third, column
    // 2 the OK button above the check box.
    gridPanel.add(leftPanel,           new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                              GridBagConstraints.NONE, new Insets(10, 6, 15, 0), 0, 0));

    leftPanel.add(firstOption,         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                              GridBagConstraints.NONE, new Insets(1, 7, 0, 7), 19, 0));
    leftPanel.add(secondOption,        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                              GridBagConstraints.NONE, new Insets(10, 7, 11, 7), 9, 0));

    gridPanel.add(rightPanel,          new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                              GridBagConstraints.NONE, new Insets(10, 10, 15, 0), 0, 0));

    rightPanel.add(thirdOption,        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                              GridBagConstraints.NONE, new Insets(0, 7, 45, 6), 32, 0));

    gridPanel.add(buttonPanel,        new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                              GridBagConstraints.NONE, new Insets(10, 10, 15, 19), 5, 23));
    buttonPanel.add(okButton,         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                              GridBagConstraints.NONE, new Insets(0, 10, 0, 25), 0, 2));
    buttonPanel.add(checkBox,         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
                              GridBagConstraints.NONE, new Insets(12, 10, 10, 5), 0, 0));

  logExit(decode(""));
  }

  private void addListeners() {
    logEntry(decode(""));

    firstOption.addActionListener(new FirstOptionListener(this));
    secondOption.addActionListener(new SecondOptionListener(this));
    thirdOption.addActionListener(new ThirdOptionListener(this));

    okButton.addActionListener(new OkButtonListener(this));

  logExit(decode(""));
  }

  private void initMode() {
    try {
      // The one-element vector goes along with the statement, and the returned rows replace it in
      // item.
      Vector item = new Vector(1);

      item.add(decode(""));

      // Only ids shorter than 12 characters are tried for simple mode; longer ones go straight to
      // the advanced query.
      if (itemId.length() < 12) {
        item = service.query(decode("") + itemId, item);

        // Exactly one row is required; zero or several rows fall through to the advanced check.
        if (item.size() == 1) {

           mode = MODE_SIMPLE;
           settings = new UserSettings().parseServerEntries();

           // With three server entries, the only element kept is a vector of entry 1's second
           // field followed by its first. When debugMode is 0 that is returned; otherwise, and
           // whenever there are fewer than two entries, settings is emptied.
           if (settings.size() > 1) {
             Vector system = new Vector(2);
             system.add(((Vector)settings.elementAt(1)).get(1));
             system.add(((Vector)settings.elementAt(1)).get(0));

             settings.clear();
             settings.add(system);

             if (debugMode == 0)
               return;
           }

           settings.clear();

          return;
        }
      }

      item.clear();
      item.add(decode(""));

      if (service.query(decode("") + itemId, item).size() == 1) {
          mode = MODE_ADVANCED;
          // The check box is hidden because the advanced save path, deleteSelections, never reads
          // it.
          checkBox.setVisible(false);
          return;
      }

      // Neither mode matched, so mode stays -1. An id such as "-3" disables the OK button; a
      // non-numeric id throws NumberFormatException, which is caught and logged, and the button
      // stays enabled.
      if (Integer.parseInt(itemId) < 0) {
        okButton.setEnabled(false);
      }
    } catch (Exception modeException) {
      logMessage(decode("") + itemId + decode("") + modeException.getMessage(), false);
    }
  }

  private void resetOptions() {
    // Don't-care is the baseline, so any option the loaders below do not touch is skipped by save
    // and by hasSelection.
    firstOption.setState(TristateCheckBox.DONT_CARE);
    secondOption.setState(TristateCheckBox.DONT_CARE);
    thirdOption.setState(TristateCheckBox.DONT_CARE);
  }

  private void loadSelections() {
    logEntry(decode(""));

    boolean useAll = false;

    try {
      Vector vector = new Vector(3);

      vector.add(decode(""));
      vector.add(decode(""));
      vector.add(decode(""));

      // Exactly one row with three columns is expected, one column per option; otherwise nothing
      // is loaded and all options stay don't-care.
      Vector selections = service.query(decode("") + itemId, vector);

      if (selections.size() == 1) {
        Vector selection = (Vector)selections.get(0);

        if (selection.size() == 3) {
          Vector check = new Vector(1);

          check.add(decode(""));

          Vector license = service.query(decode(""), check);

          if (license.size() == 1) {
            // Replaces the id from loadStoredId; useAll is true only when the licence row names
            // this very item.
            storedId = ((Vector)license.get(0)).get(0).toString();
            useAll = storedId.equals(itemId);
          }

          license.clear();
          license.add(decode(""));

          // The extra clause with storedId is added only when useAll is true.
          Vector configurations = service.query(decode("") + itemId + (useAll ? new StringBuffer().append(decode("")).append(storedId).toString() : ""), license);

          if (configurations.size() == 1) {
            // A non-numeric value throws, and the catch below logs it, leaving all three options
            // don't-care.
            int configuration = Integer.parseInt(((Vector)configurations.get(0)).get(0).toString());

            configurations.clear();
            configurations.add(decode(""));

            Vector availableFirst = service.query(decode("") + storedId + decode("") + selection.get(0), configurations);

            // The labeled block has three outcomes for the first option. If the first available
            // row equals the configuration number, the box is selected only when the item's first
            // column is empty, and the block ends. A differing row makes it don't-care. No row, or
            // a configuration of 0 or less, disables all controls and returns when useAll is true,
            // leaving the second and third options untouched; otherwise the first option becomes
            // don't-care.
            first: {
              if ((availableFirst.size() != 0) && (configuration > 0)) {
                // The configuration is compared as text: configuration 4 only matches a row whose
                // first value prints as "4".
                if (((Vector)availableFirst.get(0)).get(0).toString().equals(new StringBuffer().append("").append(configuration).toString())) {
                  if (selection.get(0).equals("")) {
                    firstOption.setSelected(true);
                  }

                  break first;
                }

                firstOption.setSelected(true);
                firstOption.setState(TristateCheckBox.DONT_CARE);

                if (debugMode == 0)
                  break first;
              }

              // without a matching licence for a shared configuration nothing may be changed
              if (useAll) {
                disableControls();
                return;
              }

              firstOption.setSelected(true);
              firstOption.setState(TristateCheckBox.DONT_CARE);
            }

            availableFirst.clear();
            availableFirst.add(decode(""));

            Vector availableSecond = service.query(decode("") + storedId + decode("") + selection.get(1), availableFirst);

            // Same rule as the first option, but with no path that disables controls: a
            // mismatching row or an empty result makes the second option don't-care.
            if (availableSecond.size() != 0) {
              if ((((Vector)availableSecond.get(0)).get(0).toString().equals(new StringBuffer().append("").append(configuration).toString())) && (selection.get(1).equals(""))) {
                secondOption.setSelected(true);
              }

              if (!((Vector)availableSecond.get(0)).get(0).toString().equals(new StringBuffer().append("").append(configuration).toString())) {
                secondOption.setSelected(true);
                secondOption.setState(TristateCheckBox.DONT_CARE);

                if (debugMode != 0) {
                  secondOption.setSelected(true);
                  secondOption.setState(TristateCheckBox.DONT_CARE);
                }
              }
            } else {
              secondOption.setSelected(true);
              secondOption.setState(TristateCheckBox.DONT_CARE);
            }

            availableSecond.clear();
            availableSecond.add(decode(""));

            // The third option follows the same rule as the second, using the item's third column.
            Vector availableThird = service.query(decode("") + storedId + decode("") + selection.get(2), availableSecond);

            if (availableThird.size() != 0) {
              if ((((Vector)availableThird.get(0)).get(0).toString().equals(new StringBuffer().append("").append(configuration).toString())) && (selection.get(2).equals(""))) {
                thirdOption.setSelected(true);
              }

              if (!((Vector)availableThird.get(0)).get(0).toString().equals(new StringBuffer().append("").append(configuration).toString())) {
                thirdOption.setSelected(true);
                thirdOption.setState(TristateCheckBox.DONT_CARE);

                if (debugMode != 0) {
                  thirdOption.setSelected(true);
                  thirdOption.setState(TristateCheckBox.DONT_CARE);
                }
              }
            } else {
              thirdOption.setSelected(true);
              thirdOption.setState(TristateCheckBox.DONT_CARE);
            }
          }
        }
      }
    } catch (Exception selectionException) {
      logMessage(decode("") + itemId + decode("") + selectionException.getMessage(), false);
    }

    logExit(decode(""));
  }

  private void applyStoredSelections() {
    logEntry(decode(""));
    
    try {
      Vector vector = new Vector(4);

      vector.add(decode(""));
      vector.add(decode(""));
      vector.add(decode(""));
      vector.add(decode(""));

      // Each row has three option values followed by a flags value in column 3, which is parsed as
      // an int and cast to a byte before bit 6 is tested.
      Vector selections = service.query(decode(""), vector);

      if (selections.size() != 0) {
        Vector active = null;

        int i = 0;

        // Finds the first row for which getBitField reports 1 at bit 6; i is left at that row's
        // index, or at selections.size() when no row qualifies.
        for (; i < selections.size(); i++) {
          Vector stored = (Vector)selections.get(i);

          if ((active != null) || (CoreUtils.getBitField((byte)Integer.parseInt(stored.get(3).toString()), 6) != 1))
            continue;

          active = stored;

          break;
        }

        apply: {
          if ((active != null) && (i < selections.size())) {
            boolean usePrimary = false;

            // Each option is scanned from the active row onward for another flagged row with a
            // different value in that column. For example, with active row (x, y, z) and a later
            // flagged row (x, w, z), only the second option becomes don't-care; the first and
            // third follow the active row.
            for (int x = i; x < selections.size(); x++) {
               Vector selection = (Vector)selections.get(x);

               if ((CoreUtils.getBitField((byte)Integer.parseInt(selection.get(3).toString()), 6) != 1) || (selection.get(0).equals(active.get(0)))) {
                 continue;
               }

               firstOption.setSelected(true);
               firstOption.setState(TristateCheckBox.DONT_CARE);

               usePrimary = true;

               if (debugMode == 0)
                 break;
            }

            // With no conflict, the box is selected only when the active row's column is empty.
            if (!usePrimary) {
              firstOption.setSelected(active.get(0).equals(""));
            }

            boolean useLab = false;

            for (int y = i; y < selections.size(); y++) {
               Vector use = (Vector)selections.get(y);

               if ((CoreUtils.getBitField((byte)Integer.parseInt(use.get(3).toString()), 6) != 1) || (use.get(1).equals(active.get(1)))) {
                 continue;
               }

               secondOption.setSelected(true);
               secondOption.setState(TristateCheckBox.DONT_CARE);

               useLab = true;

               if (debugMode == 0)
                 break;
            }

            if (!useLab) {
              secondOption.setSelected(active.get(1).equals(""));
            }

            boolean usePort = false;

            for (int z = i; z < selections.size(); z++) {
               Vector use = (Vector)selections.get(z);

               if ((CoreUtils.getBitField((byte)Integer.parseInt(use.get(3).toString()), 6) != 1) || (use.get(2).equals(active.get(2)))) {
                 continue;
               }

               thirdOption.setSelected(true);
               thirdOption.setState(TristateCheckBox.DONT_CARE);

               usePort = true;

               if (debugMode == 0)
                 break;
            }

            if (!usePort) {
              thirdOption.setSelected(active.get(2).equals(""));
            }

            // With debugMode 0 the block always ends here, so the code below runs only when no
            // flagged row was found, or when debugMode is nonzero and no third-option conflict
            // occurred.
            if (usePort || (debugMode == 0))
              break apply;
          }

          if (active != null) {
            firstOption.setSelected(active.get(0).equals(""));
            secondOption.setSelected(active.get(1).equals(""));
            thirdOption.setSelected(active.get(2).equals(""));

            if (debugMode != 0)
              disableControls();
          } else {
            // No flagged row means there is nothing to edit, so every control is disabled.
            disableControls();
          }
        }
      } else {
        // An empty result also disables every control.
        disableControls();
      }
    } catch (Exception applicationException) {
      logMessage(decode("") + itemId + decode("") + applicationException.getMessage(), false);
    }

    logExit(decode(""));
  }

  private boolean saveSelections() {
    logEntry(decode(""));

    boolean success = true;

    try
    {
      // One fragment is added for each option that is not don't-care, so an option the user never
      // touched is not written.
      StringBuffer statement = new StringBuffer("");

      if (firstOption.getState() != TristateCheckBox.DONT_CARE) {
        statement.append(decode("")).append(firstOption.isSelected() ? "" : "");
      }

      if (secondOption.getState() != TristateCheckBox.DONT_CARE) {
        statement.append(decode("")).append(secondOption.isSelected() ? "" : "");
      }

      if (thirdOption.getState() != TristateCheckBox.DONT_CARE) {
        statement.append(decode("")).append(thirdOption.isSelected() ? "" : "");
      }

      if (statement.length() > 0) {
        // A leading comma is dropped so the first fragment joins cleanly to the prefix inserted
        // below.
        if (statement.charAt(0) == ',') {
          statement.deleteCharAt(0);
        }

        Vector vector = new Vector(1);
        vector.add(decode(""));

        // Server rows are fetched before the prefix is inserted; one extra statement is run for
        // each row further down.
        Vector servers = service.query(decode(""), vector);

        statement.insert(0, decode(""));

        // When the box is unchecked the statement is limited by storedId. When it is checked, no
        // limit is added and the owner is marked finished before any statement runs.
        if (!checkBox.isSelected()) {
          statement.append(decode("")).append(storedId);
        }

        if ((success) && (checkBox.isSelected()) && (owner != null)) {
          owner.markFinished();
        }

        if (servers.size() > 0) {
          int i = 0;

          // Any failed server statement sets success to false; with debugMode 0 the loop stops at
          // the first failure.
          while (i < servers.size()) {
            if (!service.execute(new StringBuffer().append(decode("")).append(((Vector)servers.get(i)).get(0)).append("").toString())) {
              success = false;

              if (debugMode == 0)
                break;
            }
            i++;
          }

        }

        // execute is evaluated first, so the main statement still runs after a server failure,
        // while && success keeps the earlier failure.
        success = service.execute(statement.toString()) && success;
      }
    }
    catch (Exception saveException) {
      // Statements already executed stay in the open transaction; submit receives false and finish
      // rolls them back.
      success = false;
      logMessage(decode("") + itemId + decode("") + saveException.getMessage(), false);
    }

    logExit(decode(""));

    return success;
  }

  private boolean deleteSelections()
  {
    logEntry(decode(""));

    boolean success = true;

    try
    {
      StringBuffer statement = new StringBuffer("");

      if (firstOption.getState() != TristateCheckBox.DONT_CARE) {
        statement.append(decode("")).append(firstOption.isSelected() ? "" : "");
      }

      if (secondOption.getState() != TristateCheckBox.DONT_CARE) {
        statement.append(decode("")).append(secondOption.isSelected() ? "" : "");
      }

      if (thirdOption.getState() != TristateCheckBox.DONT_CARE) {
        statement.append(decode("")).append(thirdOption.isSelected() ? "" : "");
      }

      if (statement.length() > 0) {
        if (statement.charAt(0) == ',') {
          statement.deleteCharAt(0);
        }

        statement.insert(0, decode(""));
        // A fixed value of -11 is placed between two fragments; neither storedId nor the check box
        // is used on this path.
        statement.append(decode("")).append(-11).append(decode(""));

        success = service.execute(statement.toString());
      }
    }
    catch (Exception deletionException) {
      success = false;
      logMessage(decode("") + itemId + decode("") + deletionException.getMessage(), false);
    }

    logExit(decode(""));

    return success;
  }

  private void markFinished() {
    finished = true;
  }

  private boolean hasSelection() {
    // Returns false only when all three options are don't-care; for example, setting only the
    // third option gives true.
    if ((firstOption.getState() == TristateCheckBox.DONT_CARE) && (secondOption.getState() == TristateCheckBox.DONT_CARE) && (thirdOption.getState() == TristateCheckBox.DONT_CARE)) {
      return false;
    }
    return true;
  }

  public void disableControls() {
    firstOption.setEnabled(false);
    secondOption.setEnabled(false);
    thirdOption.setEnabled(false);

    checkBox.setEnabled(false);
    okButton.setEnabled(false);
  }

  private void loadStoredId() {
    try {
      Vector vector = new Vector(1);
      vector.add(decode(""));
      // A single row sets storedId; any other count leaves it unchanged.
      Vector stored = service.query(decode(""), vector);

      if (stored.size() == 1)
        storedId = ((Vector)stored.get(0)).get(0).toString();
    }
    catch (Exception loadException) {
      logMessage(decode("") + loadException.getMessage(), false);
    }
  }

  public void logMessage(String message, boolean verbose) {
    // Verbose messages go to finest, and with debugMode 0 only there; non-verbose messages go to
    // info.
    if (verbose) {
      logger.finest(message);

      if (debugMode == 0)
        return;
    }
    logger.info(message);
  }

  void logEntry(String entry, Object params) {
    // The class name comes from the runtime class, and the method name is the entry text plus a
    // fixed suffix; the other wrappers below build their names the same way.
    logger.entering(getClass().getName(), new StringBuffer().append("").append(entry).append(decode("")).toString(), params);
  }

  void logEntry(String entry) {
    logger.entering(getClass().getName(), new StringBuffer().append("").append(entry).append(decode("")).toString());
  }

  void logExit(String message, Object result) {
    logger.exiting(getClass().getName(), new StringBuffer().append("").append(message).append(decode("")).toString(), result);
  }

  void logExit(String message) {
    logger.exiting(getClass().getName(), new StringBuffer().append("").append(message).append(decode("")).toString());
  }

  void logThrow(String message, Throwable exception) {
    logger.throwing(getClass().getName(), new StringBuffer().append("").append(message).append(decode("")).toString(), exception);
  }

  private String getText(String key, String defaultValue) {
    logEntry(decode(""), new Object[] {});

    String storedValue;

    try {
      storedValue = messages.getString(key);
    } catch (Exception exception) {
      logMessage(decode("") + exception.getMessage(), false);

      logExit(decode(""), defaultValue);

      return defaultValue;
    }

    logExit(decode(""), storedValue);

    return storedValue;
  }

  public boolean isFinished() {
    return finished;
  }

  /**
   * Dispatches on mode: simple mode writes, advanced mode removes, and mode -1 returns true
   * without writing anything.
   */
  public boolean save() {
    if (mode == MODE_SIMPLE) {
      return saveSelections();
    }

    if (mode == MODE_ADVANCED) {
      return deleteSelections();
    }

    return true;
  }

  public void submit() {
    boolean success = true;
    try
    {
      // Auto-commit must be off before save so that its statements stay pending until finish
      // commits or rolls them back.
      service.setAutoCommit(false);
    } catch (Exception exception) {
      logMessage(new StringBuffer().append(decode("")).append(mode == 0 ? decode("") : decode("")).append(decode("")).toString(), false);
      success = false;
    }

    if (success) {
      success = save();
    }

    // The worker receives this panel, the mode and the settings, and runs on a new thread so the
    // calling thread is not held up. With debugMode 0 submit returns without calling finish here.
    if (success) {
      ConnectionWorker action = new ConnectionWorker(this, mode);

      action.setItems(settings);

      new Thread(action).start();

      if (debugMode == 0)
        return;
    }
    // Reached when auto-commit could not be turned off or save failed: finish(false, 3) rolls back
    // and reports 3 to the owner.
    finish(success, 3);
  }

  public void finish(boolean success, int result) {
    try {
      if (success) {
        service.commit();

        // With a nonzero debugMode, a rollback is issued right after the commit.
        if (debugMode != 0)
          service.rollback();
      }
      else {
        service.rollback();
      }
    } catch (Exception finishException) {
      logMessage(new StringBuffer().append(decode("")).append(success ? decode("") : decode("")).append(decode("")).append(mode == 0 ? decode("") : decode("")).append(decode("")).toString(), false);
    }

    try
    {
      // Auto-commit is restored even if the commit or rollback above threw.
      service.setAutoCommit(true);
    } catch (Exception exception) {
      logMessage(new StringBuffer().append(decode("")).append(mode == 0 ? decode("") : decode("")).append(decode("")).toString(), false);
    }

    // With no owner dialog the result is not reported anywhere.
    if (owner != null)
      owner.showResult(success, result);
  }

  public void setBusy(boolean enable) {
    // setBusy(false) disables OK and shows the wait cursor; setBusy(true) reverses both.
    okButton.setEnabled(enable);
    setWaitCursor(!enable);
  }

  public void setWaitCursor(boolean enable) {
    if (enable) {
      okButton.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      // With debugMode 0 the wait cursor stays; otherwise execution continues and the default
      // cursor is set right away.
      if (debugMode == 0)
        return;
    }
    okButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * These static helpers let code elsewhere in the package, given a panel, call its private
   * markFinished and hasSelection.
   */
  static void markPanelFinished(SelectionPanel panel) {
    panel.markFinished();
  }

  static boolean hasPanelSelection(SelectionPanel panel) {
    return panel.hasSelection();
  }

  // Reverses the string obfuscation: every character is XORed with a repeating five-value key.
  private static String decode(String encoded) {
    // Position 0 uses the same key value as positions 5 and 10, position 1 the same as 6 and 11,
    // and so on; the output has the input's length, and applying the method twice returns the
    // input.
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    int index = 0;

    while (index < length) {
      int key;

      switch (index % 5) {
        case 0:
          key = 84;
          break;
        case 1:
          key = 40;
          break;
        case 2:
          key = 3;
          break;
        case 3:
          key = 107;
          break;
        default:
          key = 50;
          break;
      }

      chars[index] = (char) (chars[index] ^ key);
      index++;
    }

    return new String(chars);
  }
}
