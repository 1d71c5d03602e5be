package calypso.tools.wizard;

import calypso.DataConnection;
import calypso.ListDialog;
import calypso.Utilities.CoreUtils;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

/**
 * Dialog box that breaks a process into discrete steps, guiding a user through each step.
 **/
public class SetupWizard
        extends JDialog {

    // ================================ Declarations ================================

    /** Logs application events. */
    private Logger logger = Logger.getLogger(decode(""));

    /** Translates application messages. */
    ResourceBundle bundle = ResourceBundle.getBundle(decode(""));
    ResourceBundle fallbackMessages = ResourceBundle.getBundle(decode(""));

    private final String bundleKeyMain = decode("");

    private final String bundleKeyAlt = decode("");

    private final String fileKey = decode("");

    private final String extraKey = decode("");

    /** Summarizes the current state. */
    private String state = decode("");

    /** Application information to display. */
    private String infoText = "";

    JPanel mainPanel = new JPanel();
    JPanel topPanel = new JPanel();
    JPanel cardPanel = new JPanel();
    CardLayout cardLayout = new CardLayout();
    JPanel optionsPanel = new JPanel();
    JPanel radioPanel = new JPanel();
    JRadioButton primaryRadio = new JRadioButton();
    GridLayout radioLayout = new GridLayout();
    JRadioButton secondaryRadio = new JRadioButton();
    JPanel buttonPanel = new JPanel();
    FlowLayout buttonLayout = new FlowLayout();
    JButton nextButton = new JButton();
    JButton backButton = new JButton();
    JButton saveButton = new JButton();
    JButton homeButton = new JButton();
    JButton browseButton = new JButton();
    TitledBorder radioBorder;
    JPanel listPanel = new JPanel();
    TitledBorder listBorder;
    JScrollPane listScrollPane = new JScrollPane();
    JList optionList = new JList(new DefaultListModel());
    TitledBorder infoBorder;
    JTextArea infoArea = new JTextArea(5, 30);
    GridBagLayout infoLayout = new GridBagLayout();
    FileSelectPanel optionPanel = new FileSelectPanel(1);
    BorderLayout listLayout = new BorderLayout();
    BorderLayout optionsLayout = new BorderLayout();
    BorderLayout mainLayout = new BorderLayout();

    /** Cached class used to resolve the frame icon resource. */
    static Class resourceOwnerClass;

    // ================================ Constructor ================================

    /**
     * Creates the modal wizard dialog.
     *
     * @param owner The parent frame
     **/
    public SetupWizard(JFrame owner)
            throws HeadlessException {
        super(owner, true);

        try {
            // Load GUI
            initComponents();

            // Initialize class variables
            initValues();

            // Add listeners
            addListeners();

            // Show options list
            optionList.setSelectedIndex(0);

            // Show window
            pack();

            new CoreUtils().trackDialogSize(this);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // ================================ Initializers ================================

    /**
     * Initialize GUI components.
     *
     * @throws Exception on unexpected runtime problems
     **/
    private void initComponents()
            throws Exception {

        // Format panels
        radioBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), translate(decode(""), decode("")));
        listBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), translate(decode(""), decode("")));
        infoBorder = new TitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
                Color.white, Color.white, new Color(103, 101, 98), new Color(148, 145, 140)), "");

        // Layout components
        mainPanel.setLayout(mainLayout);
        cardPanel.setLayout(cardLayout);
        optionsPanel.setLayout(optionsLayout);
        primaryRadio.setText(translate(decode(""), decode("")));
        radioPanel.setLayout(radioLayout);
        radioLayout.setRows(2);
        secondaryRadio.setText(translate(decode(""), decode("")));
        optionsPanel.setBorder(BorderFactory.createEtchedBorder());
        buttonPanel.setLayout(buttonLayout);
        nextButton.setToolTipText("");
        nextButton.setText(translate(decode(""), decode("")));
        backButton.setText(translate(decode(""), decode("")));
        saveButton.setText(translate(decode(""), decode("")));
        homeButton.setToolTipText("");
        homeButton.setText(lookupOrDefault(decode(""), decode("")));
        browseButton.setText(lookupOrDefault(decode(""), decode("")));
        radioPanel.setAlignmentX((float) 0.5);
        radioPanel.setBorder(radioBorder);
        listPanel.setLayout(listLayout);
        listPanel.setBorder(listBorder);
        topPanel.setBorder(infoBorder);
        topPanel.setLayout(infoLayout);
        infoArea.setText("");
        infoArea.setPreferredSize(new Dimension(362, 38));
        infoArea.setText(infoText);
        infoArea.setColumns(30);
        infoArea.setLineWrap(true);
        infoArea.setWrapStyleWord(true);
        infoArea.setBackground(this.getBackground());
        infoArea.setFont(this.getFont());
        infoArea.setEditable(false);
        infoArea.setMargin(new Insets(0, 15, 0, 0));

        // Add components to panel
        this.getContentPane().add(mainPanel, decode(""));
        mainPanel.add(topPanel, decode(""));
        mainPanel.add(cardPanel, decode(""));
        cardPanel.add(optionsPanel, decode(""));
        cardPanel.add(optionPanel, decode(""));
        optionsPanel.add(radioPanel, decode(""));
        radioPanel.add(primaryRadio, null);
        radioPanel.add(secondaryRadio, null);
        mainPanel.add(buttonPanel, decode(""));
        buttonPanel.add(nextButton, null);
        buttonPanel.add(backButton, null);
        buttonPanel.add(saveButton, null);
        buttonPanel.add(homeButton, null);
        buttonPanel.add(browseButton, null);
        optionsPanel.add(listPanel, decode(""));
        listPanel.add(listScrollPane, decode(""));
        listScrollPane.getViewport().add(optionList, null);
        topPanel.add(infoArea, new GridBagConstraints(0, 0, 1, 1, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 15, 0, 0), 74, 0));

        // Group the radio buttons to force single selection
        ButtonGroup bg = new ButtonGroup();
        bg.add(secondaryRadio);
        bg.add(primaryRadio);
        primaryRadio.setSelected(true); // primary radio is selected by default
    }

    /**
     * Initialize variables.
     **/
    private void initValues() {
        // Set buttons
        backButton.setEnabled(false);
        nextButton.setEnabled(false);
        saveButton.setEnabled(false);

        // Populate list of options
        populateList();

        // Populate information field and Set title bar
        infoText = new StringBuffer()
                .append(translate(decode(""), decode("")))
                .append("\n").append(translate(decode(""), decode("")))
                .toString();

        setTitle(new StringBuffer()
                .append(translate(decode(""), decode("")))
                .append(translate(decode(""), decode("")))
                .toString());

        infoArea.setText(infoText);
    }

    /**
     * Populate the list of functions.
     **/
    private void populateList() {
        ((DefaultListModel) optionList.getModel()).addElement(new StringBuffer()
                .append(translate(decode(""), decode("")))
                .append(decode("")).append(translate(decode(""), decode("")))
                .append("")
                .toString());
    }

    // ================================ Events ================================

    /**
     * Displays the name and image of the selected function.
     **/
    private void showSelection() {
        if (state.equalsIgnoreCase(decode(""))) {
            if (optionList.getSelectedValue() != null
                    && optionList.getSelectedValue().toString().indexOf(decode("")) != -1) {

                // Show panels
                ((CardLayout) cardPanel.getLayout()).show(cardPanel, decode(""));

                // Set buttons
                nextButton.setEnabled(true);
                backButton.setEnabled(false);
                if (optionPanel.isPathEmpty()) {
                    saveButton.setEnabled(false);
                    if (WizardFlags.controlFlag != 0) {
                        saveButton.setEnabled(true);
                    }
                } else {
                    saveButton.setEnabled(true);
                }
                saveButton.setText(translate(decode(""), decode("")));
                state = decode("");

                // Update title and info
                infoText = new StringBuffer()
                        .append(translate(decode(""), decode("")))
                        .append("\n").append(optionPanel.getText())
                        .toString();

                infoArea.setText(infoText);

                setTitle(new StringBuffer()
                        .append(primaryRadio.isSelected() ? primaryRadio.getActionCommand() : secondaryRadio.getActionCommand())
                        .append(translate(decode(""), decode("")))
                        .append(translate(decode(""), decode("")))
                        .toString());

            }
        }
    }

    /**
     * Displays the home screen when the concept of back is applied.
     **/
    private void resetIfHome() {
        if (state.equalsIgnoreCase(decode(""))) {
            resetToHome();
        }
    }

    /**
     * Writes the generated content to the file chosen in the file panel.
     * Hides the dialog on success and shows an error dialog otherwise.
     **/
    private void saveFile() {
        if (state.equalsIgnoreCase(decode(""))) {
            // Get the filename
            String path = optionPanel.getValidatedPath();
            boolean success = false;
            if (path != null) {
                // Check for file extension
                if (!(path.endsWith(decode("")))) {
                    if (path.endsWith("")) {
                        path = path + decode("");
                        if (WizardFlags.controlFlag != 0) {
                            path = path + decode("");
                        }
                    } else {
                        path = path + decode("");
                    }
                }

                // Attempt to write the file
                try {
                    setBusy(true);
                    String content = buildContent();
                    PrintWriter out =
                            new PrintWriter(
                                    new BufferedWriter(
                                            new FileWriter(path))
                            );

                    out.write(content);
                    out.close();

                    success = true;
                } catch (Exception ex) {
                    logMessage(new StringBuffer()
                            .append(decode(""))
                            .append(path).append(decode(""))
                            .append(ex.getMessage())
                            .toString(), false);
                }
                setBusy(false);

                if (success) {
                    setVisible(false);
                    if (WizardFlags.controlFlag == 0) {
                        return;
                    }
                }

                // Display failure message
                JOptionPane.showMessageDialog(this,
                        translate(decode(""), decode(""))
                                .replaceAll("", (primaryRadio.isSelected() ?
                                        translate(decode(""), decode("")) :
                                        translate(decode(""), decode("")))
                                ),
                        translate(decode(""), decode("")),
                        JOptionPane.ERROR_MESSAGE
                );
            }
        }
    }

    /**
     * Queries the data for the selected option and joins the first column of each row.
     *
     * @return the file content
     * @throws Exception when the data can't be queried
     **/
    private String buildContent() throws Exception {
        Vector data = new Vector(1);

        try {
            DataConnection connection = new calypso.JdbcDatabase();
            if (primaryRadio.isSelected()) {
                data.add(decode(""));
                data = connection.query(decode(""), data);
            }
            if (secondaryRadio.isSelected()) {
                data.add(decode(""));
                data = connection.query(decode(""), data);
            }

            // Build the file content from the first value of each row
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < data.size(); i++) {
                buffer.append(((Vector) data.get(i)).get(0)).append("");
            }

            // Clean up string and return
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
                return buffer.toString();
            } else {
                return "";
            }

        } catch (Exception ex) {
            // Log error and pass it on
            logMessage(new StringBuffer()
                    .append(decode(""))
                    .append(primaryRadio.isSelected() ? decode("") : decode(""))
                    .append(decode(""))
                    .append(ex.getMessage())
                    .toString(), false);
            throw ex;
        }
    }

    /**
     * Resets all variables to the home state.
     **/
    private void resetToHome() {
        optionList.clearSelection();

        backButton.setEnabled(false);
        nextButton.setEnabled(false);
        saveButton.setEnabled(false);

        infoText = new StringBuffer()
                .append(translate(decode(""), decode("")))
                .append("\n").append(translate(decode(""), decode("")))
                .toString();
        setTitle(new StringBuffer()
                .append(translate(decode(""), decode("")))
                .append(translate(decode(""), decode("")))
                .toString());
        infoArea.setText(infoText);

        ((CardLayout) cardPanel.getLayout()).show(cardPanel, decode(""));
        state = decode("");

        // Clear the selected buttons without the visual focus rectangle
        KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
        homeButton.requestFocus();

        optionList.setSelectedIndex(0);
    }

    // ================================ Listeners ================================

    /**
     * Add listeners to buttons.
     **/
    private void addListeners() {
        // List Selection
        optionList.getSelectionModel().addListSelectionListener(new ToolbarSelectionListener(this));

        // Back Button
        backButton.addActionListener(new ToolbarAddListener(this));

        // Next Button
        nextButton.addActionListener(new ToolbarDeleteListener(this));

        // Save Button
        saveButton.addActionListener(new ToolbarEditListener(this));

        // Home Button
        homeButton.addActionListener(new DialogCloseListener(this));

        // Browse Button
        browseButton.addActionListener(new ToolbarRefreshListener(this));

        // Panel Validator
        optionPanel.addListener(new PanelStateCallback(this));
    }

    /**
     * Opens a browser window to the help page of the selected option.
     **/
    private void openBrowser() {
        try {
            // Initialize browser
            Browser.init();

            // Resolve the help page for the selected option
            File location = new File(
                    translate(new StringBuffer().append(decode(""))
                            .append(primaryRadio.isSelected() ? primaryRadio.getActionCommand() : secondaryRadio.getActionCommand())
                            .append(decode("")).toString(),
                            decode(""))
            );
            String target = location.toURL().toString();
            if (!location.exists()) {
                throw new Exception(new StringBuffer()
                        .append(decode(""))
                        .append(location.getAbsoluteFile()).append("")
                        .toString());
            }

            // Open help file
            Browser.displayURL(target);
        } catch (Exception ex) {
            logMessage(new StringBuffer()
                    .append(decode(""))
                    .append(ex.getMessage())
                    .toString(), false);
            // Present error dialog box
            JOptionPane.showMessageDialog(this,
                    ex.getMessage(),
                    lookupOrDefault(decode(""), decode("")),
                    JOptionPane.ERROR_MESSAGE
            );
        }
    }

    // ================================ Utility Methods ================================

    /**
     * Returns the translation of the given key from the application messages resource bundle.
     *
     * @param key           a resource bundle key
     * @param defaultValue  used when the key is not found in the resource bundle
     * @return a translation from the application messages resource bundle
     **/
    private String translate(String key, String defaultValue) {
        logger.entering(this.getClass().getName(), decode(""), new Object[]{key, defaultValue});

        // Initialize variables
        String output = defaultValue;

        // Retrieve from message bundle
        try {
            output = bundle.getString(key);
        } catch (Exception ex) {
            logMessage(new StringBuffer()
                    .append(decode(""))
                    .append(ex.getMessage()).toString(), false);
            logger.exiting(decode(""), decode(""), defaultValue);
            return defaultValue;
        }

        // Return key
        logger.exiting(decode(""), decode(""), output);
        return output;
    }

    /**
     * Checks the key against the fallback resource bundle, logging when it is missing,
     * and returns the default value.
     *
     * @param key          fallback resource bundle key
     * @param defaultValue the value returned
     * @return the default value
     **/
    private String lookupOrDefault(String key, String defaultValue) {
        try {
            fallbackMessages.getString(key);
        } catch (Exception ex) {
            logMessage(new StringBuffer()
                    .append(decode(""))
                    .append(ex.getMessage()).toString(), false);
            return defaultValue;
        }
        return defaultValue;
    }

    /**
     * Logs a message.
     *
     * @param message  a message to log
     * @param loud     whether to log to the logger, otherwise printed to System.err
     **/
    private void logMessage(String message, boolean loud) {
        if (loud) {
            logger.info(message);
            if (WizardFlags.controlFlag == 0) {
                return;
            }
        }

        System.err.println(new StringBuffer()
                .append(CoreUtils.timestamp())
                .append(decode(""))
                .append(message).toString());
    }

    /**
     * Changes the cursor icon to a wait cursor. Be sure to clean up afterwards.
     *
     * @param busy whether the cursor should show busy status
     **/
    private void setBusy(boolean busy) {
        if (busy) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            if (WizardFlags.controlFlag == 0) {
                return;
            }
        }
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Sets the state of the save button.
     *
     * @param isEnabled whether the file panel is valid and can be saved.
     **/
    public void setSaveEnabled(boolean isEnabled) {
        saveButton.setEnabled(isEnabled);
    }

    // ================================ Main Method ================================

    /**
     * Main entry point.
     *
     * @param params  runtime parameters
     **/
    public static void main(String[] params)
            throws HeadlessException {
        int flag = WizardFlags.controlFlag;

        // Use the platform look and feel
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            System.err.println(new StringBuffer().append(decode("")).append(e.getMessage()).toString());
        }

        // Set up window features
        JFrame owner = new JFrame(decode(""));
        owner.setIconImage(Toolkit.getDefaultToolkit().createImage(
                (resourceOwnerClass == null ? (resourceOwnerClass = loadClass(decode(""))) : resourceOwnerClass)
                        .getResource(decode(""))
        ));
        owner.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // Show main application window
        (new SetupWizard(owner)).setVisible(true);

        // Clean up
        System.exit(0);
        if (ListDialog.controlFlag != 0) {
            flag++;
            WizardFlags.controlFlag = flag;
        }
    }

    // ================================ Listener Entry Points ================================

    /** Static entry points used by the listener classes. */
    static void runShowSelection(SetupWizard dialog) {
        dialog.showSelection();
    }

    static void runResetIfHome(SetupWizard dialog) {
        dialog.resetIfHome();
    }

    static void runSaveFile(SetupWizard dialog) {
        dialog.saveFile();
    }

    static void runOpenBrowser(SetupWizard dialog) {
        dialog.openBrowser();
    }

    // ================================ Helper Methods ================================

    /** Returns a class which corresponds to the supplied name.
     *
     * @param name  name of a class
     * @return a class which corresponds to the supplied name
     **/
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /** Decodes an obfuscated string literal with a repeating five-value XOR key. */
    private static String decode(String data) {
        char[] output = data.toCharArray();
        int output_size = output.length;
        int i = 0;
        while (i < output_size) {
            int xor;
            switch ((i % 5)) {
                case 0 : xor = (int) 'd'; break;
                case 1 : xor = (int) '*'; break;
                case 2 : xor = (int) '<'; break;
                case 3 : xor = (int) 'J'; break;
                default : xor = (int) '\006';
            }
            output[i] = (char) ((int) output[i] ^ xor);
            i++;
        }
        return new String(output);
    }

}
