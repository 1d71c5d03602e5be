package calypso.tools.multimedia;

import calypso.DataContext;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import calypso.Utilities.CoreUtils;
import calypso.Utilities.progress.ProgressDialog;

/**
 * Modal dialog presenting two option selection panels.
 */
public class MediaSetupDialog extends JDialog {

    private Logger logger = Logger.getLogger(decode(""));
    static ResourceBundle labelBundle = ResourceBundle.getBundle(decode(""));
    static ResourceBundle messageBundle = ResourceBundle.getBundle(decode(""));

    boolean offline = false;
    boolean finished = false;

    DataContext session;
    ProgressDialog progressDialog;

    SelectionPanel firstOption, secondOption;

    JPanel mainPanel = new JPanel(), choicePanel = new JPanel();
    TitledBorder choiceBorder;
    JPanel buttonPanel = new JPanel();
    FlowLayout buttonLayout = new FlowLayout();
    JButton helpButton = new JButton();
    JPanel firstPanel = new JPanel();
    Border emptyBorder;
    TitledBorder firstBorder;
    TitledBorder blankBorder;
    JPanel secondPanel = new JPanel();
    TitledBorder secondBorder;
    BorderLayout firstLayout = new BorderLayout();
    BorderLayout secondLayout = new BorderLayout();
    BorderLayout mainLayout = new BorderLayout();
    BorderLayout contentLayout = new BorderLayout();
    GridLayout choiceLayout = new GridLayout();
    JButton okButton = new JButton();

    int selection = -1;

    /**
     * Constructor.
     *
     * @param frame JDialog, the parent frame
     * @param context DataContext, the data context of the controlling application
     */
    public MediaSetupDialog(final JDialog frame, final DataContext context) throws HeadlessException {
        super(frame, true);

        try {
            final FileHandler fileHandler = CoreUtils.getFileHandler();

            logger.addHandler(fileHandler);
            logger.setLevel(fileHandler.getLevel());

            traceEntryWith(decode(""), decode(""));

            this.session = context;

            buildComponents();
            checkStatus();
            pack();
            addListeners();

            //track changes to the size of the dialog
            new CoreUtils().trackDialogSize(this);

        } catch (final Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds the components for this panel.
     *
     * @throws Exception if any error occurs in component creation or layout
     */
    private void buildComponents() throws Exception {

        emptyBorder = BorderFactory.createEmptyBorder();
        firstBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), getMessage(decode(""), decode("")));
        blankBorder = new TitledBorder("");
        secondBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), getMessage(decode(""), decode("")));

        setTitle(getMessage(decode(""), decode("")));
        choiceBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), decode(""));
        getContentPane().setLayout(contentLayout);
        mainPanel.setLayout(mainLayout);
        choicePanel.setBorder(choiceBorder);
        choicePanel.setLayout(choiceLayout);
        buttonPanel.setLayout(buttonLayout);
        helpButton.setText(getLabel(decode(""), decode("")));
        firstPanel.setBorder(firstBorder);
        firstPanel.setLayout(firstLayout);
        secondPanel.setBorder(secondBorder);
        secondPanel.setLayout(secondLayout);
        buttonLayout.setVgap(30);
        mainLayout.setVgap(5);
        contentLayout.setVgap(5);
        choiceLayout.setRows(2);
        okButton.setText(getLabel(decode(""), decode("")));
        getContentPane().add(mainPanel, decode(""));
        mainPanel.add(choicePanel, decode(""));
        choicePanel.add(firstPanel, null);
        choicePanel.add(secondPanel, null);
        mainPanel.add(buttonPanel, decode(""));

        firstOption = new SelectionPanel(this, lookupOption(0), session);
        firstPanel.add(
            firstOption, null);
        secondOption = new SelectionPanel(this, lookupOption(1), session);
        secondPanel.add(
            secondOption, null);
        buttonPanel.add(helpButton, null);
        buttonPanel.add(okButton, null);

    }

    /**
     * Adds listeners to all active components of this panel.
     */
    private void addListeners() {
        helpButton.addActionListener(new HelpListener(this));
        okButton.addActionListener(new OkListener(this));
    }

    /**
     * Looks up the stored value for an option.
     *
     * @param option int, the option to locate (index of)
     * @return String, the first value found, or a default value
     */
    private String lookupOption(final int option) {
        final Vector params = new Vector(1);

        try {
            if (option == 0) {
                params.add(decode(""));

                final Vector results = session.query(decode(""), params);

                if (results.size() != 0) {
                    return ((Vector) results.get(0)).get(0).toString();
                }

                // the emptied result vector is reused as the parameters of the fallback query
                results.clear();
                results.add(decode(""));

                final Vector fallbackResults = session.query(decode(""), results);

                if (fallbackResults.size() != 0) {
                    return ((Vector) fallbackResults.get(0)).get(0).toString();
                }
            } else {
                params.add(decode(""));

                final Vector results = session.query(decode(""), params);

                if (results.size() != 0) {
                    return ((Vector) results.get(0)).get(0).toString();
                }
            }

        } catch (final Exception ex) {
            logMessage(decode("") + ex.getMessage(), false);
        }
        return decode("");
    }

    /**
     * Retrieves a label string from the relevant <code>ResourceBundle</code>. The method traps exceptions, returning the passed value
     * if a lookup error is encountered.
     *
     * @param key String, the key to lookup
     * @param value String, the default value
     * @return String, the lookup result
     */
    private String getLabel(final String key, final String value) {
        traceEntryWith(decode(""), new Object[] {
        });
        String result = "";

        try {
            result = labelBundle.getString(key);
        } catch (final Exception ex) {
            logMessage(decode("") + ex.getMessage(), false);
            result = value;

            traceExitWith(decode(""), result);

            return result;
        }

        traceExitWith(decode(""), result);

        return result;
    }

    /**
     * Retrieves a message string from the relevant <code>ResourceBundle</code>. The method traps exceptions, returning the passed value
     * if a lookup error is encountered.
     *
     * @param key String, the key to lookup
     * @param value String, the default value
     * @return String, the lookup result
     */
    private String getMessage(final String key, final String value) {
        traceEntryWith(decode(""), new Object[] {
        });
        String result = "";

        try {
            result = messageBundle.getString(key);
        } catch (final Exception ex) {
            logMessage(decode("") + ex.getMessage(), false);
            result = value;

            traceExitWith(decode(""), result);

            return result;
        }

        traceExitWith(decode(""), result);

        return result;
    }

    /**
     * Opens the help page in the system browser.
     */
    private void openHelp() {
        try {
            Browser.init();

            final String page = decode("");
            final File docFile = new File(getMessage(page, decode("")));
            final String docName = docFile.toURL().toString();

            if (docFile.exists() == false) {
                throw new Exception(decode("") + docFile.getAbsoluteFile() + "");
            }

            Browser.displayURL(docName);

        } catch (final Exception ex) {
            logMessage(decode("") + ex.getMessage(), false);

            JOptionPane.showMessageDialog(this, ex.getMessage(), getLabel(decode(""), decode("")), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Trace the operation of the method.
     *
     * @param msg String, the message to be logged
     * @param detail boolean, <code>true</code> to mark log entry as detail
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
        logger.entering(decode(""), method + decode(""), arg);
    }

    void traceEntry(final String method) {
        logger.entering(decode(""), method + decode(""));
    }

    void traceExitWith(final String method, final Object result) {
        logger.exiting(this.getClass().getName(), method + decode(""), result);
    }

    void traceExit(final String method) {
        logger.exiting(decode(""), method + decode(""));
    }

    void traceThrown(final String method, final Throwable throwable) {
        logger.throwing(decode(""), method + decode(""), throwable);
    }

    /**
     * Shows a progress display for the requested task.
     *
     * @param requested int, the requested task
     */
    private void startProgress(final int requested) {
        progressDialog = new ProgressDialog(null, getMessage(decode(""), decode("")), false, getMessage(decode("") +
            requested, decode("")), 1000L);
        progressDialog.setVisible(true);
        new Thread(progressDialog).start();
    }

    /**
     * Closes the progress display, if one is shown.
     */
    public void stopProgress() {
        if (progressDialog != null) {
            progressDialog.stop();
            progressDialog = null;
        }
    }

    /**
     * Sets the busy cursor immediately, or disables it.
     *
     * @param busy boolean, the state flag
     */
    public void setBusyCursor(final boolean busy) {
        if (busy) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            int debug = SelectionPanel.debugMode;
            if (debug == 0)
              return;
        }

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Starts processing of the selected option.
     *
     * @param aOption int, the requested option
     */
    public void selectOption(final int aOption) {
        int debug = SelectionPanel.debugMode;

        selection = aOption;

        if (aOption == 0) {
            firstOption.setBusy(false);
            secondOption.setBusy(false);
            this.setEnabled(false);
            startProgress(aOption);

            if (!offline) {
                firstOption.submit();
                if (debug == 0)
                return;
            }

            showResult(true, 0); //offline
            if (debug == 0)
            return;
        }

        if (aOption == 1) {
            firstOption.setBusy(false);
            secondOption.setBusy(false);
            startProgress(aOption);
            this.setEnabled(false);

            if (!offline) {
                secondOption.submit();
                if (debug == 0)
                return;
            }

            showResult(true, 0); //offline
        }
    }

    /**
     * Reports the outcome of a requested option to the user.
     *
     * @param success boolean, the outcome
     * @param aReason int, the refinement code
     */
    public void showResult(final boolean success, final int aReason) {
        int debug = SelectionPanel.debugMode;

        this.setEnabled(true);
        stopProgress();
        secondOption.setBusy(true);
        firstOption.setBusy(true);

        if (!success) {
            String msg = getMessage(decode(""), decode(""));

            switch (aReason) {
            case 0:
                msg = getMessage(decode(""), decode(""));
                if (debug == 0)
                break;
            case 1:
                msg = getMessage(decode(""), decode(""));
                if (debug == 0)
                break;
            case 2:
                msg = getMessage(decode(""), decode(""));
                if (debug == 0)
                break;
            case 3:
                msg = getMessage(decode(""), decode(""));
            }

            JOptionPane.showMessageDialog(this, msg.replaceAll(decode(""), (selection == 1? decode(""): decode(""))), getMessage(decode(""), decode("")),
                JOptionPane.ERROR_MESSAGE);

            if (debug == 0)
            return;
        }

        JOptionPane.showMessageDialog(this, decode(""), decode(""), JOptionPane.INFORMATION_MESSAGE);
    }

    public void markFinished() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }


    private void checkStatus() {
        try {
            Vector params, r;

            params = new Vector(0);
            params.add(decode(""));
            r = session.query(decode(""), params);

            if (Integer.parseInt(((Vector) r.get(0)).get(0).toString()) == 0) {
              firstOption.disableControls();
            }

            // the emptied result vector is reused as the parameters of the next query
            r.clear();
            r.add(decode(""));

            r = session.query(decode(""),
                          r);

            boolean isremote = false;

            if (r.size() != 0) {
                new Vector(0);
                for (int i = 0; i < r.size(); i++) {

                    int status = CoreUtils.getBitField((byte)
                        Integer.parseInt(((Vector) r.get(i)).get(0).toString()),
                        6);

                    if (status == 1) {
                        isremote = true;
                    }
                }
            }

            if (!isremote) {
                secondOption.disableControls();
            }


        } catch (final Exception ex) {
            ;
        }
    }

    /**
     * Lets the help button listener open the help page.
     *
     * @param dialog MediaSetupDialog, the dialog to show help for
     */
    static void invokeHelp(final MediaSetupDialog dialog) {
        dialog.openHelp();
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
                key = 42;
                break;
            case 1:
                key = 120;
                break;
            case 2:
                key = 77;
                break;
            case 3:
                key = 5;
                break;
            default:
                key = 51;
                break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars);
    }

}
