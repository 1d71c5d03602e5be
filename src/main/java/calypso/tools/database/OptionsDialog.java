/*
 * Shows a modal dialog of radio options for choosing a stored mode. At construction it queries a
 * one-row table through the JdbcDatabase session, selects the button matching the stored number,
 * and disables the choices when no single row is found. Submitting writes the selected button's
 * action command back through executeUpdateWithRetry, and help opens a local file in the system
 * browser. The constructors run initComponents, grouping, addListeners, selectInitialOption and
 * pack in that order, because selection needs built, grouped buttons and pack sizes the finished
 * layout.
 */
package calypso.tools.database;

import calypso.JdbcDatabase;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class OptionsDialog extends JDialog {

    /**
     * Source for lookupMessage: the title, help file path, border title and radio labels.
     */
    ResourceBundle bundle = ResourceBundle.getBundle(decrypt(""));
    /**
     * Source for getMessage, which supplies the three button captions.
     */
    ResourceBundle labels = ResourceBundle.getBundle(decrypt(""));
    private Logger logger = Logger.getLogger(decrypt(""));
    public final static int MODE_0 = 0;
    public final static int MODE_1 = 1;
    public final static int MODE_2 = 2;
    public final static int MODE_3 = 3;
    JPanel mainPanel = new JPanel();
    JPanel radioPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    FlowLayout buttonLayout = new FlowLayout();
    JButton submitButton = new JButton();
    JButton closeButton = new JButton();
    JButton helpButton = new JButton();
    TitledBorder border;
    JRadioButton optionOneButton = new JRadioButton();
    JRadioButton optionThreeButton = new JRadioButton();
    JRadioButton optionTwoButton = new JRadioButton();
    GridBagLayout gridLayout = new GridBagLayout();
    BorderLayout borderLayout = new BorderLayout();
    /**
     * Replaced in initComponents by the bundle value or its default, then read by openHelp.
     */
    private String filePath = decrypt("");
    /**
     * Stays null through the JDialog constructor, so each query there throws inside its try block;
     * mode stays 0 and isRecordPresent returns false.
     */
    private JdbcDatabase session = null;
    private boolean disabled = false;
    ButtonGroup optionGroup = new ButtonGroup();
    JRadioButton noneOptionButton = new JRadioButton();

    /**
     * Only three options join optionGroup here, and noneOptionButton stays outside it. Any setup
     * exception is printed and swallowed, which leaves a partly built dialog.
     */
    public OptionsDialog(JDialog frame) throws HeadlessException {
        super(frame, true);
        try {
            initComponents();

            new ButtonGroup();
            optionGroup.add(optionTwoButton);
            optionGroup.add(optionThreeButton);
            optionGroup.add(optionOneButton);

            addListeners();
            selectInitialOption();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * All four options share optionGroup, so a later setSelected(true) clears the earlier
     * selection.
     */
    public OptionsDialog(JFrame frame, JdbcDatabase session) throws HeadlessException {
        super(frame, true);
        try {
            this.session = session;
            initComponents();

            optionGroup.add(optionTwoButton);
            optionGroup.add(optionThreeButton);
            optionGroup.add(optionOneButton);
            optionGroup.add(noneOptionButton);

            addListeners();
            selectInitialOption();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initComponents() throws Exception {
        setTitle(lookupMessage(decrypt(""), decrypt("")));
        filePath = lookupMessage(decrypt(""), decrypt(""));
        border = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), lookupMessage(decrypt(""), decrypt("")));

        radioPanel.setLayout(gridLayout);
        mainPanel.setMaximumSize(new Dimension(32767, 32767));
        mainPanel.setLayout(borderLayout);
        buttonPanel.setLayout(buttonLayout);
        submitButton.setText(getMessage(decrypt(""), decrypt("")));
        closeButton.setText(getMessage(decrypt(""), decrypt("")));
        helpButton.setText(getMessage(decrypt(""), decrypt("")));
        radioPanel.setBorder(border);
        optionOneButton.setText(lookupMessage(decrypt(""), decrypt("")));
        // Each button's action command is the mode text that isSelectionValid takes from the
        // selected button and writes.
        optionOneButton.setActionCommand("");
        optionThreeButton.setText(lookupMessage(decrypt(""), decrypt("")));
        optionThreeButton.setActionCommand("");
        optionTwoButton.setText(lookupMessage(decrypt(""), decrypt("")));
        optionTwoButton.setActionCommand("");
        noneOptionButton.setActionCommand("");
        noneOptionButton.setText(lookupMessage(decrypt(""), decrypt("")));
        getContentPane().add(mainPanel,
                decrypt(""));
        mainPanel.add(radioPanel,
                decrypt(""));
        mainPanel.add(buttonPanel,
                decrypt(""));
        buttonPanel.add(submitButton, null);
        buttonPanel.add(closeButton, null);
        buttonPanel.add(helpButton, null);
        // The gridy values set the display order: noneOptionButton 0, optionOneButton 1,
        // optionThreeButton 2, optionTwoButton 3. The differing ipadx values widen each button
        // separately, and ipady -5 trims its height.
        radioPanel.add(optionOneButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 12, 0, 57), 186, -5));
        radioPanel.add(optionThreeButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 12, 0, 57), 128, -5));
        radioPanel.add(optionTwoButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 12, 9, 57), 152, -5));
        radioPanel.add(noneOptionButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 57), 186, -5));
    }

    private void addListeners() {
        helpButton.addActionListener(new RunAction(this));
        closeButton.addActionListener(new CloseAction(this));
        submitButton.addActionListener(new ConfirmCloseAction(this));
        this.addWindowListener(new DatabaseWindowListener(this));
    }

    private void selectInitialOption() {
        // Read once here; when it is true, the switch below falls through from the matched case to
        // default.
        final boolean retry = DatabaseLocationDialog.reentryFlag;
        int mode = 0;
        try {
            Vector<String> args = new Vector<String>(1);
            String tableName = decrypt("");
            String logonName = decrypt("");
            args.add(logonName);
            Vector<Vector> results = session.query(
            		decrypt("")
                    + tableName + "", args);
            // The mode is taken from the first column only when exactly one row returns. A query
            // error or a non-numeric value is caught and leaves mode at 0.
            if (results.size() == 1) {
                mode = Integer.parseInt(results.get(0).get(0).toString());
            }
        } catch (Exception ex) {
            System.out.println(decrypt("")
                    + ex.getMessage());
        }
        // Without retry, each case selects its own button and stops. With retry it falls through.
        // Example: mode 2 selects optionTwoButton, then optionThreeButton, then noneOptionButton,
        // and in the four-button group only the last stays selected. Mode 0 or any value outside 1
        // to 3 goes straight to default.
        switch (mode) {
            case 1:
                optionOneButton.setSelected(true);
                if (!retry) {
                    break;
                }
            case 2:
                optionTwoButton.setSelected(true);
                if (!retry) {
                    break;
                }
            case 3:
                optionThreeButton.setSelected(true);
                if (!retry) {
                    break;
                }
            default:
                noneOptionButton.setSelected(true);
                break;
        }

        // noneOptionButton is left enabled here even when the other three are locked.
        if (disabled || !isRecordPresent()) {
            optionTwoButton.setEnabled(false);
            optionThreeButton.setEnabled(false);
            optionOneButton.setEnabled(false);
        }
    }

    /**
     * Runs its own query instead of reusing the result from selectInitialOption. It returns true
     * only for exactly one row; zero rows, several rows or a query error all give false.
     */
    private boolean isRecordPresent() {
        try {
            Vector<String> args = new Vector<String>(1);
            String tableName = decrypt("");
            String logonName = decrypt("");
            args.add(logonName);
            Vector<Vector> results = session.query(decrypt("")
                    + tableName + "", args);
            if (results.size() == 1) {
                return true;
            }
        } catch (Exception ex) {
            System.out.println(decrypt("")
                    + ex.getMessage());
        }
        return false;
    }

    /**
     * Performs the write rather than only checking. With one row and reentryFlag false, only the
     * first statement runs and its result is returned. Otherwise the second statement also runs,
     * and its result is the one returned. With nothing selected, getSelection returns null, and
     * the resulting exception yields false.
     */
    private boolean isSelectionValid() {
        boolean success = false;
        try {
            Vector<String> args = new Vector<String>(1);
            String tableName = decrypt("");
            String logonName = decrypt("");
            args.add(logonName);
            String mode = optionGroup.getSelection().getActionCommand();

            Vector<Vector> results = session.query(decrypt("")
                    + tableName + "", args);
            if (results.size() == 1) {
                success = session.executeUpdateWithRetry(decrypt("")
                        + mode + decrypt("")
                        + tableName + "");
                if (!DatabaseLocationDialog.reentryFlag) {
                    return success;
                }
            }
            success = session.executeUpdateWithRetry(decrypt("")
                    + tableName + decrypt("")
                    + mode + decrypt(""));
        } catch (Exception ex) {
            System.out.println(decrypt("")
                    + ex.getMessage());
            success = false;
        }
        return success;
    }

    private void hideDialog() {
        this.setVisible(false);
    }

    /**
     * The URL is built before the existence check. A missing file throws into the catch, which
     * logs the message and shows it in an error dialog over this one.
     */
    private void openHelp() {
        try {
            Browser.init();
            File file = new File(filePath);
            String displayURL = file.toURL().toString();
            if (!file.exists()) {
                throw new Exception(decrypt("")
                        + file.getAbsoluteFile() + "");
            }
            logInfo(decrypt("")
                    + displayURL);
            Browser.displayURL(displayURL);
        } catch (Exception ex) {
            logInfo(decrypt("")
                    + ex.getMessage());
            JOptionPane.showMessageDialog(this, ex.getMessage(), "", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Any lookup failure, such as a missing key, is logged at INFO and answered with dflt.
     */
    private String getMessage(String key, String dflt) {
        try {
            return labels.getString(key);
        } catch (Exception ex) {
            logInfo(decrypt("")
                    + ex.getMessage());
            return dflt;
        }
    }

    /**
     * Traces entering and exiting at FINER level, logging the returned value on both the found and
     * fallback paths.
     */
    private String lookupMessage(String key, String dflt) {
        logger.entering(getClass().getName(), decrypt(""), new Object[]{key, dflt});
        try {
            String value = bundle.getString(key);
            logger.exiting(getClass().getName(), decrypt(""), value);
            return value;
        } catch (Exception ex) {
            logInfo(decrypt("")
                    + ex.getMessage());
            logger.exiting(getClass().getName(), decrypt(""), dflt);
            return dflt;
        }
    }

    private void logInfo(String message) {
        logger.info(message);
    }

    /**
     * Only selectInitialOption reads this flag, and it runs during construction, so calling this
     * afterwards does not change which options are enabled.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Static bridges that let listener classes in this package call private methods on a given
     * dialog.
     */
    static void invokeOpenHelp(OptionsDialog o) {
        o.openHelp();
    }

    static void invokeHideDialog(OptionsDialog o) {
        o.hideDialog();
    }

    static boolean invokeIsSelectionValid(OptionsDialog o) {
        return o.isSelectionValid();
    }

    // XORs each character with a repeating five-value key.
    private static String decrypt(final String obf) {
        {
        final char[] c = obf.toCharArray();
        int index = 0;
        for (boolean continueLoop = index < c.length
            ; continueLoop;) { {
            final int XKEY;
            // The key cycles with index % 5; for example, index 7 gives 7 % 5 = 2, so that
            // character is XORed with 67.
            switch(index % 5) {
            case 0:
                XKEY = 108;
                break;
            case 1:
                XKEY = 10;
                break;
            case 2:
                XKEY = 67;
                break;
            case 3:
                XKEY = 92;
                break;
            default:
                XKEY = 8;
            }
            {
                // The XOR is done in place on the array from toCharArray. Applying the same key
                // sequence again restores the input, because XOR undoes itself.
                c[index] = (char)(c[index] ^ XKEY);
                index++;
                continueLoop = (index < c.length);
            } }
        } return new String(c); } 
    }
}
