/*
 * Modal Swing dialog that takes a dotted address, sends it as a one-row request over a
 * RequestConnection, and on the reply decides how to register that address in the account
 * database. submit checks the input, fills rowData, opens a progress dialog and disables the form
 * before sending. The connection then calls back handleResponse, which runs performRegistration
 * and re-enables the form. performRegistration either contacts the address through fetchResponse
 * and stores the returned service and tunnel data, offers a trial registration when the reply
 * fails the id check, or asks the user to add the address by hand through confirmAndSend. The
 * fields rowData, request, response, hasResponse and progressDialog carry state between these
 * steps, so submit must run before any reply callback arrives.
 */
package calypso.Network.Dialogs;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import calypso.AccountDatabase;
import calypso.Config;
import calypso.DataException;
import calypso.TunnelSync;
import calypso.Configuration.ConfigFile;
import calypso.Network.NetworkException;
import calypso.Network.NetworkSettings;
import calypso.Network.RequestConnection;
import calypso.Network.RequestListener;
import calypso.Network.Protocol.Packet;
import calypso.Network.Protocol.PacketParser;
import calypso.Network.Protocol.ProxyResponse;
import calypso.Network.Protocol.RegistrationConfirmation;
import calypso.Network.Protocol.RequestRecord;
import calypso.Network.Sockets.SocketClient;
import calypso.Utilities.InputDocument;
import calypso.Utilities.Util;
import calypso.Utilities.progress.ProgressDialog;
import calypso.proxies.ProxyIds;

/**
 * Dialog for registering a proxy address.
 */

public class RegisterDialog
    extends JDialog implements RequestListener
{
    /**
     * Shared by every instance; all titles, labels and messages are looked up here, and
     * getStringOrDefault covers keys it lacks.
     */
    static ResourceBundle bundle = ResourceBundle.getBundle(decode(""));

    JPanel mainPanel = new JPanel();
    JPanel formPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    FlowLayout buttonLayout = new FlowLayout();
    JButton okButton = new JButton();
    JButton helpButton = new JButton();
    JLabel statusLabel = new JLabel();
    InputDocument document = new InputDocument();
    JTextField inputField = new JTextField(document, "", 0);
    GridBagLayout formLayout = new GridBagLayout();
    BorderLayout mainLayout = new BorderLayout();
    JButton cancelButton = new JButton();
    /**
     * Reset to false by submit and set true by handleResponse only when the first reply element is
     * a non-null RequestRecord; performRegistration branches on it.
     */
    boolean hasResponse = false;
    /**
     * After submit it holds two elements: index 0 an empty request id and index 1 the trimmed
     * address, which fetchResponse, findMatchingValue and saveRegistration all read.
     */
    private Vector rowData = new Vector(0); //request row sent to the connection
    private RequestConnection connection = null;
    /**
     * Set from the first reply element in handleResponse; fetchResponse sends its request id and
     * findMatchingValue(false) matches against it.
     */
    private RequestRecord request = null;
    /**
     * Holds the parsed reply from fetchResponse, or null when nothing usable arrived;
     * saveRegistration(false) copies its fields.
     */
    private ProxyResponse response = null;
    JFrame parentFrame;
    /**
     * Created anew by startProgress on each submit; performRegistration, confirmAndSend and
     * checkHostAvailable pause, resume and stop it, so they need submit to have run first.
     */
    private ProgressDialog progressDialog = null;

    AccountDatabase account = null;

    private NetworkSettings networkSettings = new NetworkSettings();

    public RegisterDialog(JFrame owner, RequestConnection connectionLink,
                          AccountDatabase appAccount)
    {
        // Passing true makes the dialog modal, so setVisible(true) blocks the caller until the
        // dialog is hidden.
        super(owner, true);
        // Any exception from buildLayout is only printed, so the dialog is still constructed,
        // possibly with an incomplete layout.
        try
        {
            this.connection = connectionLink;
            parentFrame = owner;
            account = appAccount;
            buildLayout();
            Util.centerWindow(this);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * main
     *
     * @param argv String[]
     */
    public static void main(String[] argv)
    {
        try
        {
            // A failure to set the system look and feel is ignored and the default one stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception ex)
        {
        }

        //null constructed so this dialog can be used stand alone for testing.
        JFrame null_parent = new JFrame();
        RegisterDialog dialog = new RegisterDialog(null_parent, null, null);
        // Because the dialog is modal, this call blocks, and exit runs only after the dialog has
        // been hidden.
        dialog.setVisible(true);
        System.exit(0);
    }

    /**
     * builds layout for dialog
     *
     * @throws Exception
     */
    void buildLayout() throws Exception
    {
        // The window's close control does nothing, so the dialog is hidden only through the cancel
        // button, which reaches closeDialog via onCancel.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setTitle(bundle.getString(decode("")));
        mainPanel.setLayout(mainLayout);
        formPanel.setLayout(formLayout);
        buttonPanel.setLayout(buttonLayout);
        okButton.setText(bundle.getString(decode("")));
        okButton.addActionListener(new RegisterOkListener(this));
        helpButton.setText(bundle.getString(decode("")));
        helpButton.addActionListener(new RegisterHelpListener(this));
        statusLabel.setText(bundle.getString(decode("")));
        refreshCancelButton();
        cancelButton.addActionListener(new RegisterCancelListener(this));
        getContentPane().add(mainPanel, decode(""));
        buttonPanel.add(okButton, null);
        buttonPanel.add(helpButton, null);
        buttonPanel.add(cancelButton, null);
        mainPanel.add(formPanel, decode(""));
        // Row 0 of the grid holds the status label, anchored west with no fill; its insets and
        // internal padding fix its size, since the dialog is not resizable.
        formPanel.add(statusLabel,
                      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                             java.awt.GridBagConstraints.WEST,
                                             java.awt.GridBagConstraints.NONE,
                                             new Insets(7, 43, 0, 93), 41, 8)
                      );
        // Row 1 holds the input field; weightx 1.0 gives it the row's extra horizontal space,
        // while fill NONE keeps its preferred width plus 145 pixels of internal padding.
        formPanel.add(inputField,
                      new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                             java.awt.GridBagConstraints.WEST,
                                             java.awt.GridBagConstraints.NONE,
                                             new Insets(6, 43, 13, 44), 145, 2)
                      );
        inputField.setMargin(new Insets(0, 2, 0, 5));
        mainPanel.add(buttonPanel, decode(""));

        addWindowListener(new FocusWindowListener(this));
        setResizable(false);
        // pack sizes the dialog from the preferred sizes of the components, so it must come after
        // every component has been added.
        pack();
    }

    /**
     * refreshes the cancel button label
     */
    private void refreshCancelButton()
    {
        // The label text comes from the bundle, so it follows the bundle's locale.
        cancelButton.setText(bundle.getString(decode("")));
    }

    /**
     * sends request to main server for address registry info
     */
    private void submit()
    {
        // Invalid input stops here with an error box and focus back in the field; no request is
        // sent and no state is changed.
        if (!isValidIpAddress())
        {
            showMessage(bundle.getString(decode("")),
                        bundle.getString(decode("")),
                        JOptionPane.ERROR_MESSAGE);
            inputField.requestFocus();
            return;
        }

        Vector list = new Vector(0);
        // rowData is reused across submits, so it is cleared first to keep the address at index 1.
        rowData.removeAllElements();
        rowData.add(""); //no request id;

        rowData.add(inputField.getText().trim()); //proxy address is last
        // The request list carries rowData as its only row.
        list.add(rowData);

        // Cleared before sending, so a reply without a RequestRecord sends performRegistration to
        // the manual path rather than reusing an earlier result.
        hasResponse = false;

        // Must come before sendRequest: the reply handlers use progressDialog, and startProgress
        // registers the connection as its listener.
        startProgress(inputField.getText().trim());

        inputField.requestFocus();

        toBack();

        // Disabling blocks a second submit while the request is in flight; handleResponse and the
        // finally block of performRegistration enable the form again.
        setEnabled(false);

        //send request
        connection.sendRequest(this, list);
    }

    /**
     * Writes a debug trace to standard error only when Config.isDebug() is true; logCancel and
     * logStart follow the same pattern.
     */
    public void logSubmit()
    {
        if (Config.isDebug())
        {
            System.err.println(
                decode(""));
        }
    }

    public void logCancel()
    {
        if (Config.isDebug())
        {
            System.err.println(
                decode(""));
        }
    }

    public void logStart()
    {
        if (Config.isDebug())
        {
            System.err.println(
                decode(""));
        }
    }

    /**
     * Logs the code in debug mode and otherwise ignores it, so handling is the same as for
     * handleResponse.
     */
    public void onResponseCode(Vector response,int code) //from interface RequestListener
    {
        if (Config.isDebug())
        {
            System.err.println(
                decode("") + code);
        }

        handleResponse(response);
    }

    /**
     * Entry point of the reply path: reads the first element of the reply, runs
     * performRegistration, then re-enables the form and puts the caret at the start of the field,
     * which is empty by then. An empty vector leaves hasResponse false, which sends
     * performRegistration to the manual confirmAndSend branch.
     */
    public void handleResponse(Vector response) //from interface RequestListener
    {
        if (response.size() > 0) //make sure we got something
        {
            if (Config.isDebug())
            {
                System.err.println(
                    decode("") +
                    response);
            }

            // The cast requires the first element to be a RequestRecord or null; any other type
            // throws ClassCastException out of this callback.
            request = (RequestRecord) response.get(0);

            if (request != null)
            {
                if (Config.isDebug())
                {
                    System.err
                        .println(decode("") +
                                 request.getRequestId());
                }
                hasResponse = true;
            }
        }

        performRegistration();

        setEnabled(true);
        inputField.requestFocus();
        inputField.setCaretPosition(0);
    }

    /**
     * not used
     *
     * @param rc Vector
     */
    public void onUpdate(Vector rc) //from interface RequestListener
    {}

    /**
     * does the business part of registration
     */
    private void performRegistration()
    {
        // Holds first whether fetchResponse reached the address, and then whether the reply's
        // command id passed Util.isValidId.
        boolean bln = true;
        // Two button labels for the option dialogs; showOptionDialog returns the index of the
        // chosen button, so only options[0] equals JOptionPane.YES_OPTION (0).
        Object[] options =
            {bundle.getString(decode("")),
            bundle.getString(decode(""))};
        // Every return inside this try still runs the finally block, which stops the progress
        // dialog, re-enables the form and clears the input.
        try
        {
            if (hasResponse) //register
            {
                progressDialog.pause();

                // Checked after pausing, so a cancelled request ends here and the finally block
                // still cleans up.
                if (connection.isCancelled())
                {
                    return; //cancelled.
                }

                //make sure that same address is not in another tuple
                String ext_reqid = findMatchingValue(false);
                // A non-empty id means a stored entry already carries this request id, so
                // registration stops after the error message.
                if (ext_reqid.trim().length() > 0)
                {
                    progressDialog.stop();
                    showMessage(bundle.getString(decode("")),
                                bundle.getString(decode("")) + "" +
                                ext_reqid + decode(""),
                                JOptionPane.ERROR_MESSAGE);

                    return;
                }

                progressDialog.setMessage(bundle.getString(decode("")));
                progressDialog.repaint();
                progressDialog.resume();
                // Contacts the address itself; false means it was unreachable or the reply was
                // corrupt.
                bln = fetchResponse();

                progressDialog.setMessage(bundle.getString(
                    decode("")));
                progressDialog.repaint();
                progressDialog.resume();

                // fetchResponse leaves response null on a network failure, on a corrupt reply and
                // when nothing was received, so all three cases take the manual path; the trial
                // branch below is therefore reached only through a failed id check.
                if (response == null)
                {
                    confirmAndSend(options);
                    return;
                }

                //bln = true if main server reachable, false otherwise

                if (bln) //check for valid response
                {
                    //check command id to see if its corrupt
                    String sid =
                        (String) Util.toIdString(response.getCommandId(), true);
                    // A reply whose command id does not form a valid id string is treated like a
                    // failed contact.
                    bln =
                        Util.isValidId(sid);
                }

                //if response was corrupt, lets try trial registry
                if (!bln)
                {
                    // New button labels for the trial question; the answer still counts as yes
                    // only when the button at index 0 is chosen.
                    options[1] = bundle.getString(
                        decode(""));
                    options[0] = bundle.getString(
                        decode(""));

                    int ans = JOptionPane.showOptionDialog(
                        this,
                        bundle.getString(
                            decode("")),
                        bundle.getString(
                            decode("")),
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[0]);

                    // Closing the question box returns CLOSED_OPTION (-1), which is also treated
                    // as no.
                    if (ans != JOptionPane.YES_OPTION)
                    {
                        return; //they changed their mind.
                    }

                    //save trial.
                    if (!saveRegistration(false))
                    {
                        // saveRegistration(false) also stores the service and tunnel data from the
                        // reply for the trial.
                        showMessage(bundle.getString(decode("")),
                                    bundle.getString(decode("")),
                                    JOptionPane.INFORMATION_MESSAGE);

                        return;
                    }

                    //confirm trial with proxy server
                    if (!Util.confirmTrial("" + response.getRequestId()))
                    {
                        return;
                    }

                    // The changed flags are raised only after both the save and the trial
                    // confirmation succeed; a trial also sets the trial-active flag.
                    Config.setHostsChanged(true);
                    Config.setTunnelsChanged(true);
                    Config.setProxiesChanged(true);
                    Config.setRegistrationChanged(true);
                    Config.setTrialActive(true);

                    return;
                }

                //save registration.
                if (!saveRegistration(false))
                {
                    showMessage(bundle.getString(
                        decode("")),bundle.getString(
                        decode("")),JOptionPane.INFORMATION_MESSAGE);

                    return;
                }

                //confirm registration with proxy server
                RegistrationConfirmation confirmation = new RegistrationConfirmation("" + response.getRequestId());
                // The confirmation carries the request id from the parsed reply; when it is not
                // confirmed, the data saved above stays stored but none of the changed flags is
                // raised.
                confirmation.send();
                if (!confirmation.isConfirmed())
                {
                    return;
                }

                Config.setHostsChanged(true);
                Config.setTunnelsChanged(true);
                Config.setProxiesChanged(true);
                Config.setRegistrationChanged(true);
            }
            else
            {
                // No RequestRecord came back, so the manual add is the only route left.
                confirmAndSend(options);
            }
        }
        finally
        {
            // Runs on every path, including early returns and exceptions.
            progressDialog.stop(); //kill progress dialog.
            setEnabled(true);
            // Because the field is cleared here, handleResponse afterwards sets the caret on an
            // empty field.
            inputField.setText("");
            inputField.requestFocus();
        }
    }

    private void confirmAndSend(Object[] options)
    {
        // A cancelled request returns before the progress dialog is paused; the finally block of
        // performRegistration still stops it.
        if (connection.isCancelled())
        {
            return; //cancelled.
        }

        progressDialog.pause();
        progressDialog.setMessage("");

        //othwise you still need
        //to send confirmation so that a registration response can be performed
        int ans = JOptionPane.showOptionDialog(
            this, "" +
            inputField.getText().trim() + decode("") +
            bundle.getString(decode("")),
            bundle.getString(decode("")),
            JOptionPane.DEFAULT_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            null,
            options,
            options[0]);

        // Only the first button (index 0) registers; any other choice, or closing the box, ends
        // without changes.
        if (ans == JOptionPane.YES_OPTION)
        { //register
            //make sure that same address is not in another tuple
            String ext_reqid = findMatchingValue(true);
            // Manual mode compares cached entries by address, so a non-empty result means the
            // address is already stored; the message names the id found, or the address when that
            // entry has no id.
            if (ext_reqid.trim().length() > 0)
            {
                showMessage(bundle.getString(decode("")),
                            bundle.getString(decode("")) + "" +
                            ext_reqid + decode(""),
                            JOptionPane.ERROR_MESSAGE);

                return;
            }

            // true selects the manual save, which only adds the address to the account.
            if (!saveRegistration(true))
            {
                showMessage(bundle.getString(decode("")),
                            bundle.getString(decode("")),
                            JOptionPane.INFORMATION_MESSAGE);

                return;
            }

            // Only the registration flag is raised here, while the automatic path also raises the
            // hosts, tunnels and proxies flags.
            Config.setRegistrationChanged(true);
        }
        //no trial sending
    }

    /**
     * searches the stored entries for a matching address and returns the
     * matching req id
     *
     * @return String
     */
    private String findMatchingValue(boolean isManual)
    {
        //find matching full address
        Vector tuples = new Vector();
        // An empty result means no match; any DataException while loading entries yields the same
        // result, so callers then go on as if the entry were new.
        String found_reqid = "";
        try
        {
            //get all entries
            TunnelSync vpn_syncer = new TunnelSync(account);
            // Automatic mode fetches fresh entries, while manual mode reads the cached ones.
            if (!isManual)
            { //call phone server
                tuples = vpn_syncer.fetchEntries();
            }
            else
            { //use cached
                tuples = vpn_syncer.loadCachedEntries();
            }
        }
        catch (DataException ex)
        {
            if (Config.isDebug())
            {
                System.err.println(
                    decode("") + isManual + decode("") + ex.getMessage());
            }
            return found_reqid;
        }

        //check for matching fullAddress
        for (int i = 0; i < tuples.size(); i++)
        {
            // Manual match: column 0 is compared with the typed address in rowData[1], and the
            // result is column 1, or column 0 itself when column 1 is blank. For example, a cached
            // row whose column 0 equals the typed address and whose column 1 is blank returns that
            // address.
            if (isManual)
            {
                if ( ( (Vector) tuples.get(i)).get(0).toString().equals(
                    rowData.get(1).toString()))
                { //check full address
                    //get existing reqid
                    found_reqid = ( (Vector) tuples.get(i)).get(1).toString();
                    if (found_reqid == null || found_reqid.trim().length() == 0)
                    {
                        found_reqid = ( (Vector) tuples.get(i)).get(0).toString();
                    }
                    break;

                }
            }

            //otherwise check the request id
            else if ( ( (Vector) tuples.get(i)).get(0).toString().equals(""+request.getRequestId()))
            {
                // Automatic match: column 0 is compared with the request id of the reply record,
                // and column 2 is returned; in both modes the first matching row wins.
                found_reqid = ( (Vector) tuples.get(i)).get(2).toString();
                break;
            }
        }

        return found_reqid;
    }

    private void startProgress(String proxyaddress)
    {
        // A new progress dialog is made on each submit, with the address appended to its message;
        // the connection is added as its listener on the next line.
        progressDialog = new ProgressDialog(parentFrame, null,
                               bundle.getString(decode("")) +
                               decode("") + proxyaddress,
                               false, //cancellable
                               bundle.getString(decode("")),
                               2000L
                               );
        progressDialog.addListener(connection);
        progressDialog.setVisible(true);
    }

    /**
     * saves account and request data
     *
     * @return boolean
     */
    private boolean saveRegistration(boolean bln)
    {
        // Any exception in either branch is logged in debug mode and reported as false, which
        // callers show as a failed save.
        try
        {
            String ext_request_id = "";
            if (bln)
            {
                // The manual branch only adds one built entry around the typed address to the
                // account and needs no reply data, so it works while response is null.
                String address = decode("") + rowData.get(1) + decode("");
                return account.addEntry(address);
            }
            else
            {
                //synch phone table
                TunnelSync vpn_syncer = new TunnelSync(account,
                    ""+response.getRequestId());
                //service info
                vpn_syncer.setServiceInfo(response.getServiceHost());
                vpn_syncer.setServiceInfo(response.getServiceName());
                vpn_syncer.setServiceCode(response.getServiceCode());
                vpn_syncer.setDetail(response.getCommandId());
                vpn_syncer.setAddress(response.getServiceAddress());

                //request specific
                vpn_syncer.setAddress(rowData.get(1).toString()); //proxy address
                vpn_syncer.setDetail(response.getTunnelName());
                vpn_syncer.setAddress(response.getTunnelAddress());
                vpn_syncer.setDetail(response.getTunnelDetail());
                vpn_syncer.setServiceCode(ProxyIds.format(response.getRequestId()));
                // getByte(4) is widened to int, and the mask keeps it unsigned, so a stored byte
                // of -1 becomes 255.
                vpn_syncer.setFlags( ((Packet)response).getByte(4) & 0x000000FF );

                // A failed save returns false before anything else changes, so the registered
                // marker and the startup state stay as they were.
                if (!vpn_syncer.save()
                   )
                {
                    return false;
                }

                // Writes the registered marker to the configuration file, then records the startup
                // state using the address read back from the syncer.
                new ConfigFile().setRegistered(true);
                Config.setStartupState(true,
                    decode("") + vpn_syncer.getAddress().trim());
                // A failed update is only logged and the method still returns true;
                // RegistrationChanged is raised only when the update succeeds.
                if (!account.executeUpdate(decode("") + vpn_syncer.getAddress().trim()+""))
                {
                    if (Config.isDebug())
                    {
                        System.err.println(
                            decode("") +
                            vpn_syncer.getAddress() +
                            decode(""));
                    }
                }
                else
                {
                    Config.setRegistrationChanged(true);
                }

                // Uses the syncer's first host name; an empty list throws here, and the catch then
                // returns false after the save above has already been made.
                checkHostAvailable(vpn_syncer.getHostNames().get(0).toString().trim());

                return true;
            }
        }
        catch (Exception ex)
        {
            if (Config.isDebug())
            {
                System.err.println(
                    decode("") + ex.getMessage());
            }
            return false;
        }
    }

    /**
     * connects to the proxy address and reads its response
     * returns false if the proxy could not be reached or the response was
     * corrupt
     *
     * @return boolean
     */
    private boolean fetchResponse()
    {
        // Packs the request id of the reply record into a packet; request must be non-null, which
        // holds when performRegistration calls this with hasResponse true.
        byte[] buffer = new Packet(request.getRequestId()).toBytes();
        byte[] rcvbuf = null;

        // Cleared first, so a failure below leaves no reply from an earlier run.
        response = null;

        try
        {
            SocketClient reqConn = new SocketClient();

            // Sends to the typed address in rowData[1] and waits for the answer; a
            // NetworkException turns into a false result.
            rcvbuf = reqConn.sendAndReceive(0,
                buffer, 60000,
                rowData.get(1).toString(),
                9734);

        }
        catch (NetworkException ne)
        {
            if (Config.isDebug())
            {
                System.err.println(
                    decode("") + ne.getMessage());
            }
            return false;
        }

        // A null buffer skips parsing and still returns true with response null, which
        // performRegistration then sends to the manual path.
        if (rcvbuf != null)
        {
            response = (ProxyResponse) PacketParser.parse(account, rcvbuf);
            // A parse result that is null or flagged corrupt is discarded, so response is non-null
            // only for a usable reply.
            if (response == null || response.isCorrupt())
            {
                response = null;
                return false; //corrupt
            }
        }

        return true;
    }

    //informative message messagebox
    protected void showMessage(String caption, String text, int type)
    {
        // Shows a modal message box owned by this dialog; it blocks until the user dismisses it.
        JOptionPane.showMessageDialog(
            this,
            text,
            caption,
            type
            );
    }

    /**
     * shows the dialogs help page
     */
    private void openHelp()
    {
        try
        {
            // The browser helper is initialised again before each display.
            Browser.init(); //load browser ready for use
            File fpath = new File(bundle.getString(decode("")));
            String startpage = fpath.toURL().toString();
            // The URL is built before the existence check; a missing file raises an exception
            // whose message, including the absolute path, appears in the error box below.
            if (!fpath.exists())
            {
                throw new Exception(
                    decode("") +
                    fpath.getAbsoluteFile() + "");
            }

            Browser.displayURL(startpage);
        }
        catch (Exception ex)
        {
            if (Config.isDebug())
            {
                System.err.println(ex.getMessage());
            }
            // Every failure, including one from the browser, ends in this error box rather than
            // propagating.
            JOptionPane.showMessageDialog(
                this, ex.getMessage(), bundle.getString(decode("")),
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * closes the dialog
     */
    private void closeDialog()
    {
        // Only hides the dialog without disposing it, which is what lets the modal setVisible call
        // in main return.
        setVisible(false);
    }

    void onCancel(ActionEvent e)
    {
        closeDialog();
    }

    void onHelp(ActionEvent e)
    {
        openHelp();
    }

    void onSubmit(ActionEvent e)
    {
        // submit returns once the request is sent, before any reply arrives; focus moves back to
        // the field, but the form stays disabled until the reply is handled.
        submit();
        inputField.requestFocus();
    }

    /**
     * returns true if inputField.getText() looks close enough to a valid ip
     * address
     *
     * @return boolean
     */
    protected boolean isValidIpAddress()
    {
        // Counts '.' characters only; the digits and their ranges are not checked.
        int num_periods = 0;
        String addr = inputField.getText().trim();

        // Empty or all-blank input is rejected at once.
        if (addr.length() == 0)
        {
            return false;
        }

        if (addr.endsWith(""))
        {
            return false;
        }

        for (int i = 0; i < addr.length(); i++)
        {
            if (addr.charAt(i) == '.')
            {
                num_periods++;
            }
        }

        // Exactly three periods are needed, so "10.0.0" with two is rejected here, and so is
        // "1.2.3.4.5" with four.
        if (num_periods != 3)
        {
            return false;
        }

        return true;
    }

    /**
     * query host name and if result count is not 0, then show message
     *
     * @param host String
     */
    private void checkHostAvailable (String host)
    {
        //see if hostname is used by another account
        Vector resultset = new Vector(1);
        // The vector is seeded with one element and passed to executeQuery, whose result replaces
        // it; if the query throws, the seeded vector stays with size 1 and the message below is
        // still shown.
        resultset.add(decode(""));
        try
        {
            resultset = account.executeQuery(decode("") +
                                             host +
                                             "",
                                             resultset);
        }
        catch (Exception ex)
        {
            if (Config.isDebug())
            {
                System.err.println(
                    decode("") +
                    host + decode("") + ex.getMessage());
            }
        }

        //if anybody is using this host, show message
        if (resultset.size() != 0)
        {
            // The progress dialog is paused while the modal message is up and resumed once the
            // message is dismissed.
            progressDialog.pause();

            // The second argument is the text used when the bundle lacks the key.
            String message = getStringOrDefault(decode(""),
                decode(""));

            showMessage(
                getStringOrDefault(decode(""),
                decode("")), message, JOptionPane.INFORMATION_MESSAGE);

            progressDialog.resume();
        }
    }

    /**
     * returns string representing bundle key value or trialValue,
     * depending on whether the bundle lookup fails.
     * @param bundleKey String
     * @param trialValue String
     * @return String
     */
    private String getStringOrDefault(String bundleKey, String trialValue)
    {
        // ResourceBundle.getString throws MissingResourceException for an absent key; any
        // exception here yields trialValue instead.
        try
        {
            return bundle.getString(bundleKey);
        }
        catch (Exception ex)
        {
            //generally happens if bundle string is not found
            //so use default string, in case its the 1st time a new value is
            //used that hasnt been translated yet for example.
            if (Config.isDebug())
            {
                System.err.println(
                decode("") + ex.getMessage());
            }
            return trialValue;
        }
    }

    /**
     * Static helper that hides the given dialog through closeDialog; a null argument throws
     * NullPointerException.
     */
    static void hideDialog(RegisterDialog ad)
    {
        ad.closeDialog();
    }

    // XOR-decodes an obfuscated string literal with a repeating five-value key
    private static String decode(String s)
    {
        // Works on a copy of the characters, so the input string is not altered.
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length)
        {
            int key;
            // The key cycles with the index modulo 5; for example, the character at index 7 falls
            // in case 2 and uses key 37.
            switch (i % 5)
            {
                case 0:
                    key = 119;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 77;
                    break;
            }
            // XOR with the same key is its own inverse, so applying this method twice restores the
            // input, and the length never changes.
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

}
