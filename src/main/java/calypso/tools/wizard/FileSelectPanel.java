package calypso.tools.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import calypso.Network.SoftwareUpgrades.FileExtensionFilter;
import calypso.Utilities.CoreUtils;

public class FileSelectPanel extends JPanel {
    // l10n
    ResourceBundle messages = ResourceBundle.getBundle(unscramble(""));
    ResourceBundle validationBundle = ResourceBundle.getBundle(unscramble(""));
    private Logger logger = Logger.getLogger(unscramble(""));
    Vector listeners = new Vector(5);
    CardLayout cardLayout = new CardLayout();
    JPanel wrapper = new JPanel();
    JPanel fieldPanel = new JPanel();
    JLabel label = new JLabel();
    JTextField pathField = new JTextField();
    JButton browseButton = new JButton();
    File currentDir = new File(System.getProperty((unscramble(""))));

    private String text = "";
    TitledBorder blankBorder;
    TitledBorder groupBorder;
    GridBagLayout fieldLayout = new GridBagLayout();
    BorderLayout borderLayout = new BorderLayout();
    private int mode = 0; // OPEN mode


    public FileSelectPanel(int mode) {
        try {
            this.mode = mode;
            buildUi();
            buildText();
            bindListeners();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void buildUi() throws Exception {
        blankBorder = new TitledBorder("");
        groupBorder =
                new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), unscramble(""));
        this.setLayout(cardLayout);
        wrapper.setLayout(borderLayout);
        fieldPanel.setLayout(fieldLayout);
        label.setText(localize(unscramble(""),unscramble("")));
        pathField.setText("");
        browseButton.setText(lookupOrDefault(unscramble(""), unscramble("")));
        fieldPanel.setBorder(groupBorder);
        this.add(wrapper, unscramble(""));
        wrapper.add(fieldPanel, unscramble(""));
        fieldPanel.add(pathField,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.00,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(16, 12, 53, 0), 80, 0));
        fieldPanel.add(browseButton,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(16, 7, 53, 5), 0, 0));
        fieldPanel.add(label,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.00,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(16, 3, 53, 0), 25, 3));

    }


    private void bindListeners() {
        browseButton.addActionListener(new ApplyActionListener(this));
        pathField.getDocument().addDocumentListener(new TextChangeListener(this));
    }


    private void chooseFile() {
        JFileChooser chooser = new JFileChooser();
        FileExtensionFilter filter = new FileExtensionFilter();
        if (pathField.getText().trim().length() != 0) {
            currentDir = new File(pathField.getText().trim());
        }
        chooser.setCurrentDirectory(currentDir);
        filter.addExtension(unscramble(""));
        filter.setDescription(localize(unscramble(""),unscramble("")));
        chooser.setFileFilter(filter);
        int returnVal = 0;
        if (mode == 0) {
            returnVal = chooser.showOpenDialog(this);

        } else {
            returnVal = chooser.showDialog(this, localize(unscramble(""), unscramble("")));

        }
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            pathField.setText(chooser.getSelectedFile().getAbsolutePath());
        }

    }

    private void setBusy(boolean busy) {
        if (busy) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        } else {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    public void buildText() {
        if (mode == 0) {
            text = localize(unscramble(""),unscramble(""));
            text = text.replaceAll("", localize(unscramble(""),unscramble("")));
        } else {
            text = localize(unscramble(""),unscramble(""));
            text = text.replaceAll("", localize(unscramble(""),unscramble("")));

        }

    }


    public String getText() {
        return text;
    }


    public boolean isPathEmpty() {
        return (pathField.getText().trim().length() == 0);
    }

    public void focusField(int field) {
        this.pathField.requestFocus();
        this.pathField.selectAll();
    }

    /**
     * Get the value of the path that was entered into the field. Returns null if the value is not valid.
     * @return Path to file
     */
    public String getValidatedPath() {
        File file = new File(pathField.getText().trim());
        System.err.println(unscramble("")+file.toString()+unscramble("")+file.isFile());
        if ((mode == 0) && (file.isFile() == false)) {
            JOptionPane.showMessageDialog(this, localize(unscramble(""),unscramble("")), (mode == 0) ? localize(unscramble(""),unscramble("")) :
                    localize(unscramble(""),unscramble("")), JOptionPane.ERROR_MESSAGE);
            return null;
        } else {
            return pathField.getText().trim();
        }

    }


    /**
     * Looks up the specified key in the given resource bundle. If the key doesn't exist, return the default.
     * @param key the bundle key
     * @param defaultValue the value returned when the key cannot be found
     * @return String
     */
    private String localize(String key, String defaultValue) {
        // Enter debug message.
        logger.entering(this.getClass().getName(), unscramble(""),
                new Object[]{key, defaultValue});

        // If the lookup fails, log the message and return the default value.
        String tmpStr;

        try {
            // Attempt to find a message inside the resource bundle.
            tmpStr = messages.getString(key);
        } catch (Exception e) {
            logMessage(unscramble("")+e.getMessage(), false);

            // Exit debug message.
            logger.exiting(this.getClass().getName(), unscramble(""),
                    defaultValue);

            // Return the default value.
            return defaultValue;
        }


        // Exit debug message.
        logger.exiting(this.getClass().getName(), unscramble(""),
                tmpStr);

        return tmpStr;
    }


    /**
     * Looks up the specified key in the given resource bundle. If the key doesn't exist, return the default.
     * @param key the bundle key
     * @param defaultValue the value returned when the key cannot be found
     * @return String
     */
    private String lookupOrDefault(String key, String defaultValue) {
        String tmpStr;
        try {
            // Attempt to find a message inside the resource bundle.
            tmpStr = validationBundle.getString(key);
        } catch (Exception e) {
            logMessage(unscramble("") + e.getMessage(), false);

            // Return the default value.
            return defaultValue;
        }
        return tmpStr;
    }

    /**
     * Log a message.
     * @param message the message text
     * @param log true to send it to the logger, false to print it to standard error
     */
    private void logMessage(String message, boolean log) {
        if (log) {
            logger.info(message);
        } else {
            System.err.println(CoreUtils.timestamp() + unscramble("")+ message);
        }
    }



    // event handling

    public void addListener(ChangeCallback cb) {
        if (listeners.contains(cb)) {
            return;
        }
        listeners.addElement(cb);
    }


    public void removeListener(ChangeCallback cb) {
        if (listeners.size() < 1) {
            return;
        }
        listeners.remove(cb);
    }

    private void notifyListeners(boolean valid) {
        Vector list = (Vector) listeners.clone();

        for (int i = 0; i < list.size(); i++) {
            ChangeCallback cb = (ChangeCallback) list.elementAt(i);

            cb.stateChanged(valid);
        }

    }

// access to inner classes for bindings

    static void openChooser(FileSelectPanel fileSelectPanel) {
        fileSelectPanel.chooseFile();
    }


    static void notifyListenersFor(FileSelectPanel thisComponent, boolean isValid) {
        thisComponent.notifyListeners(isValid);
    }


    // XOR-decodes an embedded string with a repeating five-character key
    private static String unscramble(String text) {
        char[] chars = text.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; ++i) {
            char c = chars[i];
            char mask;
            switch (i % 5) {
                case 0:
                    mask = 'k';
                    break;
                case 1:
                    mask = '?';
                    break;
                case 2:
                    mask = 'i';
                    break;
                case 3:
                    mask = '$';
                    break;
                default:
                    mask = 'V';
            }
            chars[i] = (char) (c ^ mask);
        }
        return new String(chars);
    }

}
