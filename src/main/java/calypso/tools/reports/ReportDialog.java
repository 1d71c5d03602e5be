/*
 * Modal dialog that shows one named report in a ReportPanel, with Close and Help buttons, and
 * takes its labels and title from resource bundles. The constructor stores the database source and
 * the report name, then builds the components, wires the button listeners and packs. loadTitle
 * needs both fields, so they must be set first. A failed title lookup, a failed help display or a
 * missing bundle key falls back or logs instead of failing. The package-level listeners reach the
 * private close and help methods through the static closeDialog and showHelp.
 */
package calypso.tools.reports;

import calypso.JdbcDatabase;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ReportDialog extends JDialog {
	
    /**
     * Both bundles load when the object is created, before the constructor body runs; a missing
     * bundle throws here, outside the constructor's try.
     */
    ResourceBundle labels = ResourceBundle.getBundle(unscramble(""));
    
    ResourceBundle messages = ResourceBundle.getBundle(unscramble(""));

    JPanel mainPanel = new JPanel();
    
    JPanel tablePanel = new JPanel();
    
    JPanel buttonPanel = new JPanel();
    
    FlowLayout buttonLayout = new FlowLayout();

    JButton closeButton = new JButton();
    
    JButton helpButton = new JButton();

    BorderLayout mainLayout = new BorderLayout();

    BorderLayout tableLayout = new BorderLayout();

    ReportPanel table;

    String reportName = "";

    JdbcDatabase source = null;

    /**
     * Static; when true, messages meant for the user are also echoed to standard error.
     */
    public static boolean verbose = false;
    static boolean _boxValue = false;

    public ReportDialog(String reportName, JFrame parent, JdbcDatabase source) throws HeadlessException {
        super(parent, true);
        // Any setup failure is printed and swallowed, so the caller still gets a dialog, possibly
        // only partly built.
        try {
            this.source = source;
            this.reportName = reportName;
            initComponents();
            registerListeners();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }

    public static void main(String[] args) throws HeadlessException {
        ReportDialog dlg = new ReportDialog("", null, null);
    }

    private void initComponents() throws Exception {
        loadTitle();
        this.mainPanel.setLayout(this.mainLayout);
        this.tablePanel.setLayout(this.tableLayout);
        this.buttonPanel.setLayout(this.buttonLayout);
        this.closeButton.setText(getLabel(unscramble(""), unscramble("")));
        this.helpButton.setText(getLabel(unscramble(""), unscramble("")));
        getContentPane().add(this.mainPanel, unscramble(""));
        this.mainPanel.add(this.buttonPanel, unscramble(""));
        this.buttonPanel.add(this.closeButton, null);
        this.buttonPanel.add(this.helpButton, null);
        this.mainPanel.add(this.tablePanel, unscramble(""));
        // The panel is built from the report name alone; the database source is used only for the
        // title.
        this.table = new ReportPanel(this.reportName);
        this.tablePanel.add(this.table, unscramble(""));
    }

    private void loadTitle() {
        // Default title from the messages bundle, kept when the query fails or returns no rows.
        String title = getMessage(unscramble(""), 
                unscramble(""));
        try {
            Vector params = new Vector(0);
            params.add(unscramble(""));
            // The report name is appended directly to the query text, and one parameter is passed
            // separately.
            Vector results = this.source.query(
                            unscramble("") + this.reportName, params);
            if (results.size() > 0) {
                Vector record = (Vector) results.get(0);
                // The first column of the first row is prefixed to the default title; other rows
                // and columns are ignored.
                title = record.get(0) + title;
            } 
        } catch (Exception e) {
            System.err.println(unscramble("") + e.getMessage());
        } 
        setTitle(title);
    }

    private void close() {
        // The dialog is hidden before dispose, so the modal loop ends and the window resources are
        // released.
        setVisible(false);
        dispose();
    }

    private void registerListeners() {
        this.closeButton.addActionListener(new CloseListener(this));
        this.helpButton.addActionListener(new HelpListener(this));
    }

    private void openHelpBrowser() {
        try {
            Browser.init();
            // The help file path comes from the messages bundle; a missing file raises an
            // exception that is logged to standard error only.
            File help = new File(getMessage(unscramble(""), 
                            unscramble("")));
            String url = help.toURL().toString();
            if (!help.exists())
                throw new Exception(unscramble("") + help.getAbsoluteFile() + "");
            Browser.displayURL(url);
        } catch (Exception openBrowserError) {
            logMessage(unscramble("") + openBrowserError.getMessage(), false);
        } 
    }

    /**
     * A missing key falls back to the supplied default and is logged as user-facing; getMessage
     * below does the same with the messages bundle.
     */
    private String getLabel(String name, String valueIfNotFound) {
        String value;
        try {
            value = this.labels.getString(name);
        } catch (Exception e) {
            value = valueIfNotFound;
            logMessage(unscramble("") + e.getMessage(), 
                    true);
        } 
        return value;
    }

    private String getMessage(String name, String valueIfNotFound) {
        String value;
        try {
            value = this.messages.getString(name);
        } catch (Exception e) {
            value = valueIfNotFound;
            logMessage(unscramble("") + e.getMessage(), 
                    true);
        } 
        return value;
    }

    void logMessage(String msg, boolean showForUser) {
        // User-facing messages go to standard output, and also to standard error only when verbose
        // is set; other messages go to standard error alone.
        if (showForUser) {
            System.out.println(unscramble("") + msg);
            if (!verbose)
                return; 
        } 
        System.err.println(unscramble("") + msg);
    }

    /**
     * Static entry points for the listener classes, which cannot call the private close and
     * openHelpBrowser methods directly.
     */
    static void closeDialog(ReportDialog i997Dialog) {
        i997Dialog.close();
    }

    static void showHelp(ReportDialog i997Dianog) {
        i997Dianog.openHelpBrowser();
    }

    /**
     * Same XOR-by-index % 5 scheme as the reader classes, with this class's own five key values.
     */
    private static String unscramble(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            chars[index] = (char) (chars[index] ^ ((index % 5 == 0) ? 104 : (index % 5 == 1) ? 112
                    : (index % 5 == 2) ? 85 : (index % 5 == 3) ? 78 : 85));
            index++;
        }
        return new String(chars);
    }
}
