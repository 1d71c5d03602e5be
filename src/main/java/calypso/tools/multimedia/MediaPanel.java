package calypso.tools.multimedia;

import calypso.DataContext;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ResourceBundle;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import calypso.Utilities.CoreUtils;

/**
 * Panel with a button that opens a {@link MediaSetupDialog}, above a settings view.
 */
public class MediaPanel extends JPanel {

    private Logger logger = Logger.getLogger(getClass().getName());
    static ResourceBundle labels = ResourceBundle.getBundle(decode(""));

    private int index = 0;
    DataContext session;

    JPanel contentPanel = new JPanel();
    JPanel buttonRow = new JPanel();
    JButton actionButton = new JButton();
    FlowLayout buttonFlow = new FlowLayout();
    BorderLayout panelLayout = new BorderLayout();
    BorderLayout mainLayout = new BorderLayout();

    JDialog owner;

    SettingsPanel resultView;

    /**
     * Constructor.
     *
     * @param frame JDialog
     * @param media int
     * @param dsession DataContext
     */
    public MediaPanel(final JDialog frame, final int media, final DataContext dsession) {
        try {
            final FileHandler fileHandler = CoreUtils.getFileHandler();

            logger.addHandler(fileHandler);
            logger.setLevel(fileHandler.getLevel());

            traceEntry(decode(""));
            session = dsession;
            index = media;
            owner = frame;

            buildComponents();
            addListeners();

        } catch (final Exception ex) {
            traceThrown(decode(""), ex);
        }
    }

    /**
     * Builds the components for this panel.
     *
     * @throws Exception if any error occurs during build
     */
    private void buildComponents() throws Exception {
        this.setLayout(mainLayout);
        contentPanel.setLayout(panelLayout);
        actionButton.setText(getLabel(decode(""), decode("")));
        buttonRow.setLayout(buttonFlow);
        buttonFlow.setVgap(30);
        this.add(contentPanel, decode(""));
        contentPanel.add(buttonRow, decode(""));
        buttonRow.add(actionButton, null);

        resultView = new SettingsPanel("" + index, session);
        contentPanel.add(resultView, decode(""));
    }

    /**
     * Associates this panels components with behavior.
     */
    private void addListeners() {
        actionButton.addActionListener(new OpenDialogListener(this));
    }

    /**
     * Opens the dialog associated with this panel.
     */
    private void openDialog() {
        MediaSetupDialog dialog = new MediaSetupDialog(owner, session);

        dialog.setVisible(true);

        if (dialog.isFinished()) {
            resultView.loadSettings();
        }
    }

    /**
     * Looks up a label from the <code>ResourceBundle</code> for this class, and returns its value as a string. If the key can not be found in the bundle,
     * returns the passed default label.
     *
     * @param aKey String, the key to lookup
     * @param aDefault String, the default label
     * @return String, the label result or the default label if the key is not found
     */
    private String getLabel(final String aKey, final String aDefault) {
        traceEntryWith(decode(""), new Object[] {
        });

        String msg;

        try {
            msg = labels.getString(aKey);
        } catch (final Exception ex) {

            logMessage(decode("") + ex.getMessage(), false);
            traceExitWith(decode(""), aDefault);

            return aDefault;
        }

        traceExitWith(decode(""), msg);

        return msg;
    }

    /**
     * Trace the operation of the method.
     *
     * @param msg String, the message
     * @param detail boolean, <code>true</code> to log as detail
     */
    void logMessage(final String msg, final boolean detail) {
        if (detail) {
            logger.finest(msg);

            final int debug = SelectionPanel.debugMode;

            if (debug == 0) {
                return;
            }
        }

        logger.info(msg);
    }

    void traceEntryWith(final String method, final Object arg) {
        logger.entering(this.getClass().getName(), method + decode(""), arg);
    }

    void traceEntry(final String method) {
        logger.entering(this.getClass().getName(), method + decode(""));
    }

    void traceExitWith(final String method, final Object result) {
        logger.exiting(this.getClass().getName(), method + decode(""), result);
    }

    void traceExit(final String method) {
        logger.exiting(this.getClass().getName(), method + decode(""));
    }

    void traceThrown(final String method, final Throwable throwable) {
        logger.throwing(this.getClass().getName(), method + decode(""), throwable);
    }

    /***** public API *****/
    /**
     * Reports the state of the settings view.
     *
     * @return boolean
     */
    public boolean isAvailable() {
        return resultView != null && resultView.hasChanged();
    }

    /**
     * Reports the outcome of the settings view.
     *
     * @return boolean
     */
    public boolean isComplete() {
        return resultView != null && resultView.saveChanges();
    }

    /**
     * Lets the button listener open the dialog of a panel.
     *
     * @param panel MediaPanel, the panel whose dialog is opened
     */
    static void invokeOpenDialog(final MediaPanel panel) {
        panel.openDialog();
    }

    /**
     * Restores an obscured string constant.
     *
     * @param text String, the obscured text
     * @return String, the restored text
     */
    private static String decode(final String text) {
        final char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            int key;

            switch (i % 5) {
            case 0:
                key = 85;
                break;
            case 1:
                key = 126;
                break;
            case 2:
                key = 15;
                break;
            case 3:
                key = 87;
                break;
            default:
                key = 43;
                break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars);
    }

}
