/*
 * A dialog that lets the user pick a server from a combo box, view and edit its four-part address
 * range, and enter a six-character key, then hands these values to ConfigLoader. Construction runs
 * jbInit, which builds the layout and ends by calling loadNetworks. loadNetworks fills the combo
 * from ConfigLoader.getServers and shows the first server's octets. loadStrings then takes the
 * help path and help button text from the resource bundle. onNetworkSelected refills the octets
 * from the networks entry at the combo's selected index. onConfirm saves through validateAndSave
 * and hides the dialog only on success, while load errors set a flag that callers read through
 * isLoadFailed.
 */
package calypso.Network.Dialogs;

import calypso.ListDialog;
import calypso.MainFrame2;
import calypso.Messages;
import calypso.Utilities.CoreUtils;
import calypso.Utilities.LimitedDocument;
import calypso.Utilities.RestrictedDocument;

import com.Ostermiller.util.Browser;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Network setup dialog
 *
 * 
 */
public class NetworkSetupDialog extends ListDialog {

    /**
     * The bundle is loaded once, when the class initializes; if getBundle finds no matching bundle
     * it throws and the class cannot load.
     */
    static ResourceBundle bundle = ResourceBundle.getBundle(decode(""));
    /**
     * This is the starting value; loadStrings replaces it when the bundle has the key, and
     * openHelp reads it.
     */
    private String helpPath = decode("");
    JPanel buttonPanel = new JPanel();
    JPanel optionsPanel = new JPanel();
    JPanel addressPanel = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    TitledBorder border;
    JComboBox networkCombo = new JComboBox();
    JLabel keyLabel = new JLabel();
    JLabel rangeLabel = new JLabel();
    JLabel serverLabel = new JLabel();
    /**
     * Each octet field gets its own document. jbInit places the four fields left to right in
     * columns 0 to 3 of optionsPanel, and fillFields and validateAndSave treat them as address
     * parts 0 to 3.
     */
    RestrictedDocument octet0Model = new LimitedDocument(3);
    RestrictedDocument octet1Model = new LimitedDocument(3);
    RestrictedDocument octet2Model = new LimitedDocument(3);
    RestrictedDocument octet3Model = new LimitedDocument(3);
    JTextField octet0Field = new JTextField(octet0Model, "", 3);
    JTextField octet3Field = new JTextField(octet1Model, "", 3);
    JTextField octet2Field = new JTextField(octet2Model, "", 3);
    JTextField octet1Field = new JTextField(octet3Model, "", 3);
    /**
     * Backs the six-column key field; validateAndSave accepts the key only when it is exactly six
     * characters long.
     */
    RestrictedDocument keyModel = new LimitedDocument(6);
    JTextField keyField = new JTextField(keyModel, "", 6);
    GridBagLayout optionsLayout = new GridBagLayout();
    GridBagLayout addressLayout = new GridBagLayout();
    GridBagLayout mainLayout = new GridBagLayout();
    GridBagLayout contentLayout = new GridBagLayout();
    /**
     * Set by loadNetworks when there are no local addresses or when loading throws; it is never
     * reset afterwards.
     */
    boolean loadFailed = false;
    /**
     * Filled in the same order as the combo items, so combo index i describes networks[i]; it
     * stays null if loading fails before getServers returns.
     */
    calypso.Network.NetworkInfo[] networks = null;
    JButton helpButton = new JButton();

    /**
     * Construcst a new network setup dialog
     *
     * @param parent Parent frame
     */
    public NetworkSetupDialog(JFrame parent, String title, boolean modal) {

        // The dialog is built with no database service, since every value it needs comes from
        // ConfigLoader.
        super(parent, null, new Dimension(450, 531), modal);

        try {

            // The order matters: jbInit builds and fills the form and may already show error
            // boxes, loadStrings then overrides the help texts, pack sizes the window once all
            // texts are set, and centerWindow places the sized window. Any exception is only
            // printed, so a partly built dialog can still be returned.
            jbInit();            
            loadStrings();
            pack();
            centerWindow();
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Constructs a new network setup dialog
     */
    public NetworkSetupDialog() {

        // Builds a non-modal dialog with no parent frame.
        this(null, "", false);
    }

    /**
     * Initializes UI
     *
     * @throws Exception Any exception occuring during UI construction
     */
    void jbInit() throws Exception {

        // The shared flag is read once here and decides the sort-order step at the end of jbInit.
        int t = BaseDialog.sharedFlag;

        // Both panels share this single border instance.
        border = new TitledBorder("");
        buttonPanel.setLayout(mainLayout);
        optionsPanel.setBorder(border);
        optionsPanel.setLayout(optionsLayout);
        addressPanel.setBorder(border);
        addressPanel.setLayout(addressLayout);
        getContentPane().setLayout(contentLayout);
        okButton.addActionListener(new NetworkSetupDialog_okButton_actionAdapter(this));
        networkCombo.addActionListener(new NetworkSetupDialog_networkCombo_actionAdapter(this));
        // All label and button texts come from Messages, looked up by numeric ID.
        keyLabel.setText(Messages.getMessage(710));
        serverLabel.setText(Messages.getMessage(708));
        rangeLabel.setText(Messages.getMessage(709));
        cancelButton.setText(Messages.getMessage(712));
        cancelButton.addActionListener(new NetworkSetupDialog_cancelButton_actionAdapter(this));
        okButton.setText(Messages.getMessage(41));
        keyField.setPreferredSize(new Dimension(125, 21));
        setTitle(decode(""));
        helpButton.setText(decode(""));
        helpButton.addActionListener(new NetworkSetupDialog_this_actionAdapter(this));
        // buttonPanel fills the content pane. Inside it, optionsPanel takes row 0 and addressPanel
        // row 1, each spanning three columns, and the OK, Cancel and Help buttons share row 2 in
        // columns 0, 1 and 2.
        this.getContentPane().add(buttonPanel,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 3, 5), 0, 0));
        buttonPanel.add(addressPanel,
            new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(7, 13, 0, 11), 0, 0));
        addressPanel.add(keyLabel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, -2, 0, 84), 55, 9));
        addressPanel.add(keyField,
            new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, -2, 18, 0), 162, 5));
        buttonPanel.add(cancelButton,
            new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(7, 8, 16, 0), 9, 2));
        buttonPanel.add(optionsPanel,
            new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(12, 13, 6, 11), 8, 0));
        // In optionsPanel the server label sits in row 0, the combo in row 1, the range label in
        // row 2 with a large top inset, and the octet fields in row 3.
        optionsPanel.add(serverLabel,
            new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(6, -1, 0, 55), 58, 5));
        optionsPanel.add(networkCombo,
            new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, -1, 0, 0), 94, 0));
        optionsPanel.add(rangeLabel,
            new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(101, -1, 0, 55), 93, 5));
        optionsPanel.add(octet3Field,
            new GridBagConstraints(3, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 9, 6, 60), 0, 5));
        optionsPanel.add(octet2Field,
            new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 9, 6, 0), 0, 5));
        optionsPanel.add(octet1Field,
            new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 9, 6, 0), 0, 5));
        optionsPanel.add(octet0Field,
            new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, -1, 6, 0), 0, 5));
        buttonPanel.add(okButton,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(7, 42, 16, 0), 3, 2));
        buttonPanel.add(helpButton,
            new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(7, 8, 16, 10), 9, 2));
        // Runs after the whole layout exists, so the combo and fields can be filled, but this
        // happens before pack and before the dialog is shown.
        loadNetworks();
        this.addWindowListener(new FocusOnOpenListener(this));

        // When the shared flag was non-zero, the shared ListDialog.sortOrder counter goes up by
        // one.
        if (t != 0) {

            t = calypso.ListDialog.sortOrder;
            t++;
            calypso.ListDialog.sortOrder = t;
        }
    }

    /**
     * Loads network info and fills the form
     */
    private void loadNetworks() {

        int t = BaseDialog.sharedFlag;
        
        try {

            // The local addresses are checked only when ConfigLoader reports activation. With zero
            // addresses, loading stops and is marked as failed. With one or more, a message is
            // shown and loading continues.
            if (calypso.Network.ConfigLoader.isActivated()) {

                if (calypso.Network.HostAddresses.localAddresses().length == 0) {

                    showError(Messages.getMessage(714), Messages.getMessage(713));
                    loadFailed = true;
                    return;
                } else if (calypso.Network.HostAddresses.localAddresses().length == 1) {

                    showError(Messages.getMessage(715), Messages.getMessage(713));

                    if (t != 0) {
                       showError(Messages.getMessage(715), Messages.getMessage(713));
                    }
                } else {

                    showError(Messages.getMessage(715), Messages.getMessage(713));
                }
            }

            // The servers are loaded whether or not the configuration is activated. JComboBox's
            // default model is a DefaultComboBoxModel, which the cast relies on. If getServers
            // returns null, reading networks.length throws and the catch marks the load as failed.
            networks = calypso.Network.ConfigLoader.getServers();
            keyField.setText(calypso.Network.ConfigLoader.getShortId());
            DefaultComboBoxModel model = (DefaultComboBoxModel)networkCombo.getModel();

            if (networks.length > 0) {

                for (int j = 0; j < networks.length; j++) {

                    model.addElement(networks[j].getName());
                }

                // The first server is selected and its octets are shown. An empty server list
                // leaves the combo empty and the octet fields blank.
                networkCombo.setSelectedIndex(0);
                fillFields(networks[0]);
            }
        } catch (Exception e) {

            // Any failure, including one from fillFields, shows an error box and sets loadFailed,
            // and the combo may be left partly filled.
            showError(Messages.getMessage(731), Messages.getMessage(716));
            loadFailed = true;

            if (calypso.DebugLog.isEnabled()) {

                System.out.println(Messages.getMessage(717) + e.toString());
            }
        }
    }

    /**
     * Handles OK button click
     *
     * @param e
     *            Ignored
     */
    void onConfirm(ActionEvent e) {

        // The wait cursor shows while validating and saving. The default cursor is restored on
        // both outcomes, and before hiding on success.
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        if (validateAndSave()) {

            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            this.setVisible(false);
        }

        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Handles network combo change
     *
     * @param e
     *            Ignored
     */
    void onNetworkSelected(ActionEvent e) {

        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {

            // The index is -1 when nothing is selected. Otherwise it is assumed to index networks,
            // and any exception, for example while networks is still null, is swallowed, leaving
            // the fields as they were.
            int index = networkCombo.getSelectedIndex();

            if (index > -1) {
                fillFields(networks[index]);
            }
        } catch (Exception ex) {

        }

        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Indicates whether form load failed
     *
     * @return true if form load failed, false o/w
     */
    public boolean isLoadFailed() {

        return loadFailed;
    }

    /**
     * Handles cancel button click
     *
     * @param e
     *            Ignored
     */
    void onCancel(ActionEvent e) {

        // Cancelling only hides the dialog; nothing is saved, and the same dialog object can be
        // shown again.
        this.setVisible(false);
    }

    /**
     * Populates form fields
     *
     * @param netInfo
     *            Network to pull address range from
     */
    private void fillFields(calypso.Network.NetworkInfo netInfo) {

        // getOctets must return at least four values; for example, {10, 0, 5, 0} sets the fields
        // to "10", "0", "5" and "0". A shorter array throws, which loadNetworks treats as a failed
        // load and onNetworkSelected ignores.
        int[] addr = netInfo.getOctets();
        octet0Field.setText("" + addr[0]);
        octet1Field.setText("" + addr[1]);
        octet2Field.setText("" + addr[2]);
        octet3Field.setText("" + addr[3]);
    }

    /**
     * Validates user data and, if valid, passes it to the network
     * configuration; o/w, shows validations errors
     *
     * @return true if user data accepted, false o/w
     */
    private boolean validateAndSave() {

        try {
            // The values are collected in field order 0 to 3 and passed to ConfigLoader as
            // strings, not as numbers.
            String[] octets = new String[4];
            octets[0] = octet0Field.getText();
            octets[1] = octet1Field.getText();
            octets[2] = octet2Field.getText();
            octets[3] = octet3Field.getText();

            for (int i = 0; i < octets.length; i++) {

                // Each octet is checked in turn, and the first bad one stops the loop: an empty
                // field gives one error, and a value outside 0 to 255 gives another, so "256" is
                // rejected and "255" accepted. Non-numeric text such as "1a" makes parseInt throw,
                // so it reaches the general error in the catch.
                if (octets[i].equals("")) {
                    showError(Messages.getMessage(718), Messages.getMessage(719));
                    return false;
                } else if ((Integer.parseInt(octets[i]) > 255) || (Integer.parseInt(octets[i]) < 0)) {
                    showError(Messages.getMessage(720), Messages.getMessage(719));
                    return false;
                }
            }

            // The key must be exactly six characters long, so "AB12CD" passes and "AB12C" fails.
            if (keyField.getText().length() != 6) {
                showError(Messages.getMessage(721), Messages.getMessage(719));
                return false;
            } else {
                // Saving is done by constructing a ConfigLoader from the key, the selected server
                // name and the octets. A null selection throws here. The parent must be a
                // MainFrame2; otherwise the cast throws after the ConfigLoader has already been
                // created, and the catch reports failure.
                new calypso.Network.ConfigLoader(keyField.getText(), networkCombo.getSelectedItem().toString(),
                    octets);
                ((MainFrame2)this.getParent()).refresh();

                return true;
            }
        } catch (Exception e) {

            // Any exception shows a general error, prints details when debugging is on, and
            // returns false, so the dialog stays open.
            showError(Messages.getMessage(722), Messages.getMessage(723));

            if (calypso.DebugLog.isEnabled()) {

                System.out.println(Messages.getMessage(724) + e.toString());
            }

            return false;
        }
    }

    /**
     * Shows an error dialog
     *
     * @param message
     *            Error message
     * @param title
     *            Dialog title
     */
    private void showError(String message, String title) {

        // The error box is modal, parented on this dialog, and blocks until the user dismisses it.
        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Loads locale-specific strings
     */
    private void loadStrings() {

        try {

            // The two keys are looked up in order. If the path key is missing, the help text is
            // not read from the bundle either, and both keep their earlier values.
            helpPath = bundle.getString(decode(""));
            helpButton.setText(bundle.getString(decode("")));
        } catch (MissingResourceException ex) {

            if (calypso.DebugLog.isEnabled()) {

                System.err.println(decode("") + ex.getMessage());
            }
        }
    }

    /**
     * Opens help start page in default web browser
     */
    private void openHelp() {

        try {

            // Browser.init runs before displayURL. The URL is built before the existence check,
            // and a missing file raises an exception whose message, including the absolute path,
            // is shown in the error box.
            Browser.init();

            File file = new File(helpPath);
            String url = file.toURL().toString();

            if (!file.exists()) {

                throw (new Exception(decode("") + file.getAbsoluteFile() + ""));
            }

            Browser.displayURL(url);
        } catch (Exception e) {

            if (calypso.DebugLog.isEnabled()) {

                System.err.println(e.getMessage());
            }

            JOptionPane.showMessageDialog(this, e.getMessage(), bundle.getString(decode("")),
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Positions the window on screen
     */
    private void centerWindow() {

        // Placement of the window is handed to CoreUtils.trackDialogSize.
        CoreUtils utils = new CoreUtils();
        utils.trackDialogSize(this);        
    }

    /**
     * Delegates to openHelp, which reports its own errors in a message box.
     */
    void onHelp(ActionEvent e) {
        openHelp();
    }

    /**
     * Decodes an embedded string
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;

        while (index < length) {
            int key;

            // Each character is XORed with one of five keys chosen by its position modulo 5, so
            // the keys repeat every five characters and decoding a string twice gives back the
            // input.
            switch (index % 5) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 67;
                    break;
                default:
                    key = 120;
                    break;
            }

            chars[index] = (char) (chars[index] ^ key);
            index++;
        }

        return new String(chars);
    }
}
