/*
 * Collects a password and its confirmation, encrypts the password with a secret key loaded from a
 * keystore file, and writes the ciphertext to a file. After a successful write it stores the
 * checkbox flag in the settings database, sends an encoded log event and starts the TCP session
 * manager, in that order. Selecting the checkbox skips the password work and only saves the flag.
 * On a first run, marked by an empty first value from the settings store, the checkbox starts
 * selected, and an empty confirmation field just saves and closes.
 */
package calypso.Security;

import calypso.ListDialog;
import calypso.AppState;
import calypso.Database;
import calypso.LocalizedStrings;
import calypso.MainFrame2;
import calypso.Session;
import calypso.LogEvents.EventConstants;
import calypso.LogEvents.Events.EncodedEvent;
import calypso.Network.Protocol.ProtocolCodec;
import calypso.TcpServer.TcpSessionManager;
import calypso.Utilities.CoreUtils;

import com.sun.crypto.provider.SunJCE;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.Security;
import java.util.ResourceBundle;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class KeyStorePasswordDialog extends ListDialog {

     /**
      * Read only by localize, which falls back to a default text when a key is missing.
      */
     ResourceBundle bundle = ResourceBundle.getBundle(decrypt(""));
     JPanel mainPanel = new JPanel();
     JLabel passwordLabel = new JLabel();
     JLabel confirmLabel = new JLabel();
     JLabel headerLabel = new JLabel();
     JPasswordField passwordField = new JPasswordField();
     JPasswordField confirmField = new JPasswordField();
     JButton okButton = new JButton();
     JButton cancelButton = new JButton();
     BorderLayout borderLayout = new BorderLayout();
     GridBagLayout gridBagLayout = new GridBagLayout();
     /**
      * Started only at the end of a successful encryption in savePassword.
      */
     TcpSessionManager serverHandle;
     ProtocolCodec protocolCodec = new ProtocolCodec();
     JPanel buttonPanel = new JPanel();
     FlowLayout buttonLayout = new FlowLayout();
     JCheckBox defaultCheckBox = new JCheckBox();
     /**
      * Set by initState when the settings store has no first value; it lets savePassword close on
      * an empty confirmation.
      */
     boolean firstRun = false;
     /**
      * The session cast to Database; if the session is not a Database, the cast throws and the
      * constructor's catch prints the trace after the dialog has only been partly built.
      */
     private Database settingsStore;
     String pendingText;

    /**
     * initComponents must run before initState, because initState selects the checkbox it creates;
     * pack runs once all components are added.
     */
    public KeyStorePasswordDialog(MainFrame2 parent, Session session, boolean modal, TcpSessionManager serverHandle)
    {
        super(parent, session, new Dimension(400, 200) , modal);
        try
        {
            this.serverHandle = serverHandle;
            settingsStore = (Database) session;
            initComponents();
            initState();
            addCheckBoxListener();
            pack();
            keepMinimumSize();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

     void initComponents()
        throws Exception
    {
        // The flag is read before layout; when it is set, the shared static ListDialog.sortOrder
        // goes up by one for each dialog built.
        boolean checks = InputValidator.checksEnabled;
        getContentPane().setLayout(borderLayout);
        setTitle(LocalizedStrings.get(260));
        mainPanel.setLayout(gridBagLayout);
        passwordLabel.setText(LocalizedStrings.get(262));
        confirmLabel.setText(LocalizedStrings.get(263));
        headerLabel.setText(LocalizedStrings.get(658));
        okButton.setText(LocalizedStrings.get(41));
        okButton.addActionListener(new ResetActionListener(this));
        cancelButton.setText(LocalizedStrings.get(40));
        cancelButton.addActionListener(new LoginActionListener(this));
        mainPanel.setMaximumSize(new Dimension(400, 200));
        mainPanel.setMinimumSize(new Dimension(330, 135));
        mainPanel.setPreferredSize(new Dimension(400, 200));
        buttonPanel.setLayout(buttonLayout);
        defaultCheckBox.setText(localize(decrypt(""), decrypt("")));
        getContentPane().add(mainPanel, decrypt(""));
        // Grid rows: 0 header across two columns, 1 password, 2 confirmation, 3 checkbox, 4
        // buttons; the fields take the horizontal weight.
        mainPanel.add(confirmField, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 45), 168, 0));
        mainPanel.add(confirmLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 10, 0, 0), 22, 0));
        mainPanel.add(passwordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 10, 0, 0), 41, 0));
        mainPanel.add(passwordField, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 8, 0, 45), 168, 0));
        mainPanel.add(headerLabel, new GridBagConstraints(0, 0, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 29), 3, 0));
        mainPanel.add(buttonPanel, new GridBagConstraints(0, 4, 2, 1, 0.0D, 0.0D, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(okButton, null);
        mainPanel.add(defaultCheckBox, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        addWindowListener(new LoginFocusListener(this));
        if(checks)
            ListDialog.sortOrder++;
    }

     void onCancel(ActionEvent e)
    {
        setVisible(false);
    }

     /**
      * Four outcomes: the checkbox path saves and closes; a non-empty confirmation that passes
      * both checks encrypts, saves, logs and starts the server; an empty confirmation on a first
      * run saves and closes; every other case shows an error, clears both fields and refocuses the
      * password field.
      */
     void savePassword()
    {
        boolean hasError = false;
        if(defaultCheckBox.isSelected())
        {
            saveSettings();
            setVisible(false);
        } else
        if(InputValidator.isNotEmpty(confirmField.getPassword()))
        {
            if(InputValidator.arraysEqual(passwordField.getPassword(), confirmField.getPassword()))
            {
                if(InputValidator.passwordsMatch(passwordField.getPassword(), confirmField.getPassword()))
                {
                    try
                    {
                        // Security.addProvider returns -1 without adding anything when the
                        // provider is already installed, so repeated clicks do not stack
                        // providers.
                        Security.addProvider(new SunJCE());
                        char keystorePwd[] = {};
                        KeyStore ks = KeyStore.getInstance(decrypt(""));
                        File keystoreFile = new File(decrypt(""));
                        // The same char array serves as the store password here and as the key
                        // password on the next line.
                        ks.load(new FileInputStream(keystoreFile), keystorePwd);
                        SecretKey secretKey = (SecretKey)ks.getKey(decrypt(""), keystorePwd);
                        // Overwrites the password array once the key has been read.
                        for(int i = 0; i < keystorePwd.length; i++)
                            keystorePwd[i] = '\0';

                        Cipher cipher = Cipher.getInstance(decrypt(""));
                        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                        String data = new String(passwordField.getPassword());
                        // getBytes with no argument encodes with the platform default charset.
                        byte utf8[] = data.getBytes();
                        byte encryptedData[] = cipher.doFinal(utf8);
                        // The output file is truncated and rewritten on each successful save.
                        FileOutputStream encryptedSecret = new FileOutputStream(decrypt(""));
                        encryptedSecret.write(encryptedData);
                        encryptedSecret.close();
                        // The plaintext and ciphertext byte arrays are overwritten after the file
                        // is closed.
                        for(int i = 0; i < utf8.length; i++)
                            utf8[i] = 0;

                        for(int i = 0; i < encryptedData.length; i++)
                            encryptedData[i] = 0;

                        decrypt("");
                    }
                    catch(Exception e)
                    {
                        // A failure anywhere from loading the keystore to writing the file shows
                        // an error and returns early: the dialog stays open, settings are not
                        // saved, the server is not started and the fields keep their text.
                        System.err.println((new StringBuffer()).append(decrypt("")).append(e.toString()).toString());
                        JOptionPane.showMessageDialog(this, e.toString(), LocalizedStrings.get(266), JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    // These four steps run only when encryption succeeded.
                    saveSettings();
                    setVisible(false);
                    writeEvent();
                    serverHandle.start();
                    return;
                }
                JOptionPane.showMessageDialog(this, LocalizedStrings.get(267), LocalizedStrings.get(266), JOptionPane.ERROR_MESSAGE);
                hasError = true;
            } else
            {
                JOptionPane.showMessageDialog(this, LocalizedStrings.get(699), LocalizedStrings.get(266), JOptionPane.ERROR_MESSAGE);
                hasError = true;
            }
        } else
        if(firstRun)
        {
            saveSettings();
            setVisible(false);
            return;
        } else
        {
            JOptionPane.showMessageDialog(this, LocalizedStrings.get(700), LocalizedStrings.get(266), JOptionPane.ERROR_MESSAGE);
            hasError = true;
        }
        if(hasError)
        {
            passwordField.setText("");
            confirmField.setText("");
            passwordField.requestFocus();
        }
    }

     /**
      * Builds a fixed 149-byte record and hands it to EncodedEvent.send(true); any exception is
      * dropped, and is printed only in debug mode.
      */
     private void writeEvent()
    {
        try
        {
            // 149-byte record: 20 zero bytes, marker 49, the padded value,
            // then from offset 111 eight encoded bytes followed by the padded value again
            byte s[] = new byte[149];
                // A new byte array is already zero-filled, so this loop leaves bytes 0 to 19
                // unchanged.
                int i = 0;
            do
            {
                if(i >= 20)
                    break;
                s[i] = 0;
                i++;
            } while(true);
            i = 20;
            // The marker lands at offset 20, so the padded value is copied from offset 21 on; a
            // 30-byte value fills 21 to 50.
            s[i++] = 49;
            byte longid[] = protocolCodec.pad(protocolCodec.encode(EventConstants.values[9]), 30);
            int j = 0;
            do
            {
                if(j >= longid.length)
                    break;
                s[i++] = longid[j];
                j++;
            } while(true);
            j = 0;
            byte longip[] = protocolCodec.toBytes(79390284513505280L);
            // Offsets between the end of the first copy and 110 stay zero. With a 30-byte value,
            // the eight bytes fill 111 to 118 and the second copy fills 119 to 148, the last index
            // of the array.
            int k = 111;
            do
            {
                if(j >= 8)
                    break;
                s[k++] = longip[j];
                j++;
            } while(true);
            for(int l = 0; l < longid.length;)
            {
                s[k++] = longid[l];
                l++;
            }

            EncodedEvent event = new EncodedEvent(s);
            event.send(true);
        }
        catch(Exception e)
        {
            if(AppState.isDebugEnabled())
                System.err.println((new StringBuffer()).append(decrypt("")).append(e.getMessage()).toString());
        }
    }

     private void addCheckBoxListener()
    {
        defaultCheckBox.addActionListener(new ExitActionListener(this));
    }

     /**
      * An empty hook that initState calls last, so subclasses can override it and run after the
      * first-run state is set.
      */
     public void afterInit()
    {
    }

     private void keepMinimumSize()
    {
        (new CoreUtils()).trackDialogSize(this);
    }

     /**
      * An empty first value marks a first run: the checkbox starts selected and firstRun allows
      * closing without a password.
      */
     private void initState()
    {
        if(CoreUtils.queryFirstValue(settingsStore).equals(""))
        {
            defaultCheckBox.setSelected(true);
            firstRun = true;
        }
        afterInit();
    }

     /**
      * Stores 1 when the checkbox is selected and 0 otherwise, appended to a statement prefix. A
      * failure is only logged with a timestamp, so callers still close the dialog.
      */
     private void saveSettings()
    {
        int value = 0;
        if(defaultCheckBox.isSelected())
            value = 1;
        try
        {
            settingsStore.execute((new StringBuffer()).append(decrypt("")).append(value).toString());
        }
        catch(Exception ex)
        {
            System.err.println((new StringBuffer()).append(CoreUtils.timestamp()).append(decrypt("")).append(ex.getMessage()).toString());
        }
    }

     /**
      * Returns the bundle entry for key; a missing key or any other exception is logged and
      * fallback is returned.
      */
     private String localize(String key, String fallback)
    {
        try
        {
            return bundle.getString(key);
        }
        catch(Exception ex)
        {
            System.err.println((new StringBuffer()).append(CoreUtils.timestamp()).append(decrypt("")).append(decrypt("")).append(ex.getMessage()).toString());
        }
        return fallback;
    }

     /**
      * XOR is its own inverse, so the same routine encodes and decodes, and the output length
      * equals the input length; for example, the character at index 7 uses 7 % 5 = 2, key 39.
      */
     private static String decrypt(String text)
    {
        char chars[] = text.toCharArray();
        // each character is XORed with a key value chosen by its position modulo 5
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 53;
                break;
            case 1:
                key = 33;
                break;
            case 2:
                key = 39;
                break;
            case 3:
                key = 13;
                break;
            default:
                key = 110;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }
}
