/*
 * Builds a modal Swing dialog holding two ConnectionPanel tabs that share one DataConnection, plus
 * two buttons whose listener objects are given this dialog, with static methods forwarding to its
 * private actions. Text for the title, tabs, buttons and prompts comes from two resource bundles,
 * with a default used on any lookup failure. Hiding goes through confirmDiscard, which may save
 * the panels, then applySettings, which queries rows, joins them into a bracketed list and runs
 * one update.
 */
package calypso.tools.connection;

import calypso.DataConnection;
import calypso.Utilities.CoreUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/*******************************************************************************
 * This is the top level window that will show the Connect dialog.
 *******************************************************************************/
public class ConnectionDialog extends JDialog {


    /**
     * Both bundles load while the instance is created, before the constructor's try block, so a
     * missing bundle throws out of the constructor instead of being printed.
     */
    ResourceBundle configBundle = ResourceBundle.getBundle(decodeString(""));
    ResourceBundle messageBundle = ResourceBundle.getBundle(decodeString(""));


    JPanel mainPanel = new JPanel();
    BorderLayout mainLayout = new BorderLayout();
    JTabbedPane tabs = new JTabbedPane();
    ConnectionPanel firstPanel;
    ConnectionPanel secondPanel;
    DataConnection connection = null;
    JPanel buttonPanel = new JPanel();
    FlowLayout buttonLayout = new FlowLayout();
    JButton applyButton = new JButton();
    JButton helpButton = new JButton();


    /**
     * Any failure while building or wiring components is only printed, so a caller may get a
     * partly built dialog.
     */
    public ConnectionDialog(JFrame parent, DataConnection db) throws HeadlessException {
	super(parent, true);
	try {
	    connection = db;
	    initComponents();
	    addListeners();
	    pack();
	}
	catch (Exception ex) {
	    ex.printStackTrace();
	}
    }


    /**
     * Builds the dialog with no parent and no connection, and never shows it.
     */
    public static void main(String args[]) throws HeadlessException {
	new ConnectionDialog(null, null);
    }


    private void initComponents() throws Exception{
	setTitle(getMessage(decodeString(""), decodeString("")));
	mainPanel.setLayout(mainLayout);
	buttonPanel.setLayout(buttonLayout);
	applyButton.setText(getLabel(decodeString(""), decodeString("")));
	helpButton.setText(getLabel(decodeString(""), decodeString("")));
	getContentPane().add(mainPanel, decodeString(""));
	mainPanel.add(tabs, decodeString(""));
	String firstTitle = getMessage(decodeString(""), decodeString(""));
	// Both panels get the same connection and differ only by the number passed, 1 or 2.
	firstPanel = new ConnectionPanel(connection, 1);
	tabs.add(firstTitle, firstPanel);
	String secondTitle = getMessage(decodeString(""), decodeString(""));
	secondPanel = new ConnectionPanel(connection, 2);
	tabs.add(secondTitle, secondPanel);
	mainPanel.add(buttonPanel, decodeString(""));
	buttonPanel.add(applyButton, null);
	buttonPanel.add(helpButton, null);
    }


    /**
     * A missing key or any other failure is logged and defaultMessage is returned instead.
     */
    private String getMessage(String code, String defaultMessage) {
	try {
	    return messageBundle.getString(code);
	}
	catch (Exception ex) {
	    logError(decodeString("")+ex.getMessage());
	    return defaultMessage;
	}
    }


    private void addListeners() {
	// Closing the window does nothing by itself; only the registered window listener can react.
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	addWindowListener(new WindowCloseListener(this));
	helpButton.addActionListener(new PrimaryActionListener(this));
	applyButton.addActionListener(new SecondaryActionListener(this));
    }


    private void saveAndHide() {
	// The dialog is hidden only on YES_OPTION: nothing to save, a successful save, or a choice not
	// to save.
	if (confirmDiscard() == JOptionPane.YES_OPTION) {
	    applySettings();
	    setVisible(false);
	}
    }


    private void applySettings() {
	int i=0; //counter
	// Query or update errors are only logged, so saveAndHide still hides the dialog afterwards.
	try {
		Vector lparm_vector = new Vector(1);
		lparm_vector.add(decodeString(""));
	    StringBuffer schema_list = new StringBuffer("");
	    Vector vector = connection.query(decodeString(""), lparm_vector);
	    if (vector.size()!=0){
	    	//collects the tokens of the first column of every row
	    	while (i<vector.size()){
		// With an empty delimiter set, StringTokenizer returns the whole first-column text as one
		// token when it is not empty, so each row adds at most one entry plus its separator.
		StringTokenizer stringTokenizer = new StringTokenizer(((Vector) vector.get(i)).get(0).toString(), "");
			while (stringTokenizer.hasMoreElements()) {
		    schema_list.append("").append(stringTokenizer.nextToken()).append(decodeString(""));
			}
			i=i+1;
	    	}
	    }
	    if (schema_list.length()>0){
		schema_list.insert(0,'(');
		// For rows A and B with a one-character separator s, the buffer AsBs becomes (AsB).
		schema_list.setCharAt(schema_list.length()-1,')');
	    }
	    // The list is appended only when it holds more than three characters; otherwise the base
	    // statement runs alone.
	    connection.executeUpdate(decodeString("")+(schema_list.length()>3?decodeString("")+schema_list.toString():""));
	}
	catch (Exception e) {
	    logError(decodeString("")+e.getMessage());
	}
    }


    /**
     * Only records the dialog size through CoreUtils; nothing else happens here.
     */
    private void showHelp() {
	new CoreUtils().trackDialogSize(this);
    }


    private int confirmDiscard() {
	int result = JOptionPane.YES_OPTION;

	// With no unsaved changes in either panel, YES_OPTION is returned at once; the three options
	// map by position to YES_OPTION, NO_OPTION and CANCEL_OPTION.
	if (firstPanel.isSaveEnabled() || secondPanel.isSaveEnabled()) {
	    String optionsSave   = getLabel(decodeString(""), decodeString(""));
	    String optionsNot    = getLabel(decodeString(""), decodeString(""));
	    String optionsCancel = getLabel(decodeString(""), decodeString(""));
	    Object[] options = {optionsSave, optionsNot, optionsCancel};
	    String message = getLabel(decodeString(""), decodeString(""));
	    String title = getMessage(decodeString(""), decodeString(""));
	    result = JOptionPane.showOptionDialog(this,
						  message,
						  title,
						  JOptionPane.DEFAULT_OPTION,
						  JOptionPane.QUESTION_MESSAGE,
						  null,
						  options,
						  options[0]);
	    if (result == JOptionPane.YES_OPTION) {
		boolean success = true;
		if (firstPanel.isSaveEnabled()) {
		    success = firstPanel.save();
		}
		// The second panel is saved only if the first saved or had nothing to save.
		if (success && secondPanel.isSaveEnabled()) {
		    success = secondPanel.save();
		}
		if (success) {
		    result = JOptionPane.YES_OPTION;
		}
		else {
		    String title1 = getMessage(decodeString(""), decodeString(""));
		    String message1 = getLabel(decodeString(""), decodeString(""));
		    firstPanel.showMessage(title1, message1);
		    // A failed save reports through the first panel and returns NO_OPTION, so the dialog
		    // stays open.
		    result = JOptionPane.NO_OPTION;
		}
	    }
	    else if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION) {
		result = JOptionPane.NO_OPTION;
	    }
	    else {
		// "don't save" lets the dialog go on
		result = JOptionPane.YES_OPTION;
	    }
	}
	return result;
    }


    /**
     * Same fallback as getMessage, but reads configBundle.
     */
    private String getLabel(String code, String defaultMessage) {
	try {
	    return configBundle.getString(code);
	}
	catch (Exception ex) {
	    logError(decodeString("")+ex.getMessage());
	    return defaultMessage;
	}
    }


    private void saveCurrentTab() {
	// Index 0 goes to the first panel; any other index, including -1 when no tab is selected, goes
	// to the second.
	if (tabs.getSelectedIndex() == 0) {
	    firstPanel.openHelp();
	    return;
	}
	secondPanel.openHelp();
    }


    private void logError(String err) {
	// A null exception message prints as the text null through string concatenation.
	System.err.println(CoreUtils.timestamp() + decodeString("") + err);
    }


    /**
     * These package-level methods let the listener classes reach the private actions; each
     * forwards to one of them.
     */
    static void closeDialog(ConnectionDialog Dialog) {
	Dialog.saveAndHide();
    }


    static void triggerHelp(ConnectionDialog Dialog) {
	Dialog.showHelp();
    }


    static void triggerApply(ConnectionDialog Dialog) {
	Dialog.saveCurrentTab();
    }


    // XORs every character with a key that repeats every five positions
    private static String decodeString(String s) {
	char[] chars = s.toCharArray();
	int length = chars.length;
	int index = 0;
	while (index < length) {
	    int key;
	    // Index 7 gives 7 % 5 = 2, so key 13; index 5 restarts the cycle at 113.
	    switch (index % 5) {
		case 0:
		    key = 113;
		    break;
		case 1:
		    key = 3;
		    break;
		case 2:
		    key = 13;
		    break;
		case 3:
		    key = 29;
		    break;
		default:
		    key = 84;
		    break;
	    }
	    // XOR with the same key undoes itself, so decoding an output again gives back the input.
	    chars[index] = (char) (chars[index] ^ key);
	    index++;
	}
	return new String(chars);
    }

}
