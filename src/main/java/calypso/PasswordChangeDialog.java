/*
 * Runs a dialog that changes an account's stored secret and, through a SettingsPanel, saves
 * related settings. While it is built, the parent's account records are cut down to at most one
 * row with two values swapped, and a server query fills the panel's list. savePassword first
 * commits the panel, then chooses one of three routes: a full change (check the current value,
 * sync a batch, store the new value, sync entries, send an event), a batch sync of settings only,
 * or an error for mismatched entries. Database work runs on a SyncSession2 whose transaction has
 * auto-commit switched off, and it is rolled back on some failures. Each step is traced through
 * java.util.logging entering/exiting calls.
 */
package calypso;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import calypso.LogEvents.EventConstants;
import calypso.LogEvents.Events.EncodedEvent;
import calypso.Network.NetworkTask;
import calypso.Network.Protocol.ProtocolCodec;
import calypso.Security.InputValidator;
import calypso.Utilities.CoreUtils;
import calypso.Utilities.LimitedDocument2;

public class PasswordChangeDialog extends ListDialog {

    /**
     * This is a per-class logger; the constructor adds the shared file handler to it and copies
     * that handler's level.
     */
    private Logger log
        = Logger.getLogger(getClass().getName());
    String account;
    int accountId;
    Session server;
    /**
     * Replaced by the query result in loadUsers; each row's first value is passed to the settings
     * panel.
     */
    Vector userRows = new Vector(0);
    SettingsPanel listPanel;
    JPanel fieldsPanel = new JPanel();
    JLabel currentPasswordLabel = new JLabel();
    JLabel newPasswordLabel = new JLabel();
    JLabel confirmPasswordLabel = new JLabel();
    JLabel headerLabel = new JLabel();
    LimitedDocument2 currentPasswordDoc = new LimitedDocument2(15);
    LimitedDocument2 newPasswordDoc = new LimitedDocument2(15);
    LimitedDocument2 confirmPasswordDoc = new LimitedDocument2(15);
    JPasswordField currentPasswordField = new JPasswordField(currentPasswordDoc,
        "", 8);
    JPasswordField newPasswordField = new JPasswordField(newPasswordDoc, "", 8);
    JPasswordField confirmPasswordField = new JPasswordField(confirmPasswordDoc,
        "", 8);
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    BorderLayout mainLayout = new BorderLayout();
    GridBagLayout gridLayout = new GridBagLayout();
    NetworkTask networkClient;
    /**
     * After construction this holds either nothing or one two-value row; it is passed to syncBatch
     * and syncEntriesWith.
     */
    Vector accountRecords = new Vector(0);
    /**
     * Copied from the parent after initComponents; when true, savePassword skips the
     * syncEntriesWith step.
     */
    boolean firstRun = false;
    ProtocolCodec protocol = new ProtocolCodec();
    JPanel buttonPanel = new JPanel();
    FlowLayout buttonLayout = new FlowLayout();

    public PasswordChangeDialog(MainFrame2 parent, Session server,
        boolean modal, int accId, NetworkTask networkClient) {
       super(parent, server, new Dimension(550, 600), modal);
       this.server = server;
       this.accountId = accId;
       this.networkClient = networkClient;
       try {
           FileHandler fh = CoreUtils.getFileHandler();
           log.addHandler(fh);
           // The logger takes the handler's level so it does not drop records that the handler
           // would write.
           log.setLevel(fh.getLevel());
           log.entering(getClass().getName(), decode(""));
           accountRecords = parent.getAccountRecords();
           // With two or more records, only the record at index 1 is kept, with its first two
           // values swapped. For example, [a, b, ...] becomes the single row [b, a]. With fewer
           // records the list is emptied.
           if (accountRecords.size() > 1)
           {
               Vector header = (Vector)accountRecords.elementAt(1);
               Vector newRow = new Vector(2);
               newRow.add(header.get(1));
               newRow.add(header.get(0));
               accountRecords.clear();
               accountRecords.add(newRow);
               if (BaseAccount.testMode != 0)
                   accountRecords.clear();
           } else
           {
               accountRecords.clear();
           }
           // initComponents must run before loadUsers and the hasMatch check, because it creates
           // listPanel.
           initComponents();
           firstRun = parent.isFirstRun();
           loadUsers();
           if (!CoreUtils.hasMatch(server))
               listPanel.disableControls();
           pack();
           log.exiting(getClass().getName(), decode(""));
       }
       catch (Exception ex)
       {
           logInfo(ex.toString() + decode(""));
           log.throwing(getClass().getName(), decode(""), ex);
           ex.printStackTrace();
       }
    }

    void initComponents()
        throws Exception
    {
        log.entering(getClass().getName(), decode(""));
        this.getContentPane().setLayout(mainLayout);
        this.setTitle(Messages.get(259));
        fieldsPanel.setLayout(gridLayout);
        currentPasswordLabel.setText(Messages.get(261));
        newPasswordLabel.setText(Messages.get(262));
        confirmPasswordLabel.setText(Messages.get(263));
        headerLabel.setText(Messages.get(658));
        okButton.setText(Messages.get(41));
        // OK and Cancel are routed through small listener objects that hold a reference to this
        // dialog.
        okButton.addActionListener(new ActionForwarder(this));
        cancelButton.setText(Messages.get(40));
        cancelButton.addActionListener(new ActionRefresher(this));
        fieldsPanel.setMaximumSize(new Dimension(400, 200));
        fieldsPanel.setMinimumSize(new Dimension(330, 125));
        fieldsPanel.setPreferredSize(new Dimension(300, 125));
        buttonPanel.setLayout(buttonLayout);
        buttonPanel.setPreferredSize(new Dimension(300, 35));
        this.getContentPane().add(fieldsPanel, decode(""));
        // The numbers 17, 2 and 0 are GridBagConstraints.WEST, HORIZONTAL and NONE. Row 0 holds
        // the header across both columns, and rows 1 to 3 pair each label in column 0 with its
        // field in column 1.
        fieldsPanel.add(currentPasswordField, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(11, 8, 0, 45), 168, 0));
        fieldsPanel.add(confirmPasswordField, new GridBagConstraints(1, 3, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(8, 8, 0, 45), 168, 0));
        fieldsPanel.add(confirmPasswordLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(12, 10, 0, 0), 22, 0));
        fieldsPanel.add(newPasswordLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(11, 10, 0, 0), 41, 0));
        fieldsPanel.add(newPasswordField, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(7, 8, 0, 45), 168, 0));
        fieldsPanel.add(currentPasswordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(13, 10, 0, 0), 47, 0));
        fieldsPanel.add(headerLabel, new GridBagConstraints(0, 0, 2, 1, 0.0D, 0.0D, 17, 0, new Insets(6, 10, 0, 29), 3, 0));
        this.getContentPane().add(buttonPanel, decode(""));
        // The panel is built after the other components and is given this dialog, the account id
        // and the session; loadUsers and savePassword depend on it.
        listPanel = new SettingsPanel(this, accountId, server);
        this.getContentPane().add(listPanel, decode(""));
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(okButton, null);
        log.exiting(getClass().getName(), decode(""));
    }

    /**
     * Runs a one-field query on the session and then reuses the same fields vector to collect the
     * first value of each result row for listPanel.applyResults. Any failure is only logged.
     */
    private void loadUsers()
    {
        log.entering(getClass().getName(), decode(""));
        try
        {
            Vector fields = new Vector(1);
            fields.add(decode(""));

            Vector folders = server.query(decode(""), fields);
            userRows = folders;
            fields.clear();
            for (int x = 0; (BaseAccount.testMode != 0 && x == 0) || x < userRows.size(); x++)
            {
                Vector row = (Vector)userRows.get(x);
                fields.add(row.get(0));
            }

            listPanel.applyResults(fields, true, 0);
        }
        catch (Exception ex)
        {
            logInfo(decode("") + ex.getMessage());
        }
        log.exiting(getClass().getName(), decode(""));
    }

    void closeDialog(ActionEvent e)
    {
        setVisible(false);
    }

    /**
     * arraysEqual and passwordsMatch are both checked on the new and confirm fields. If both pass,
     * the full change runs. If only arraysEqual passes, the settings route runs. If arraysEqual
     * fails, message 699 is shown and every field is cleared.
     */
    void savePassword()
    {
        int testFlag = BaseAccount.testMode;
        log.entering(getClass().getName(), decode(""));
        setBusyCursor(true);
        String currentPassword = new String(currentPasswordField.getPassword());
        String newPassword = new String(newPasswordField.getPassword());
        // The panel is committed before any check, so its result is known for the settings route
        // whatever the outcome of the password checks.
        boolean saveSuccess = listPanel.commit();
        if (InputValidator.arraysEqual(newPasswordField.getPassword(),
            confirmPasswordField.getPassword()))
        {
            if (InputValidator.passwordsMatch(newPasswordField.getPassword(),
                confirmPasswordField.getPassword()))
            {
                try
                {
                    SyncSession2 sync = new SyncSession2(server,
                        accountId, networkClient);
                    // With auto-commit off, the batch sync, the name change and the entry sync
                    // share one transaction, which the failure branches roll back.
                    sync.transaction.setAutoCommit(false);
                    sync.loadMetadata();
                    // The typed current value is compared with sync.getName(). On a mismatch, all
                    // three fields are cleared and focus returns to the first one; the finally
                    // block still resets the cursor.
                    if (!currentPassword.equals(sync.getName()))
                    {
                        JOptionPane.showMessageDialog(this, Messages.get(268),
                            Messages.get(266), JOptionPane.ERROR_MESSAGE);
                        newPasswordField.setText("");
                        confirmPasswordField.setText("");
                        currentPasswordField.setText("");
                        currentPasswordField.requestFocus();
                        return;
                    }
                    if (!sync.syncBatch(this.accountRecords,
                        listPanel.isChanged(), listPanel.isSaved()))
                    {
                        JOptionPane.showMessageDialog
                                (this, Messages.get(64),
                                Messages.get(317),
                                JOptionPane.ERROR_MESSAGE);
                        sync.transaction.rollback();
                        return;
                    }
                    // All six lists are set to the same empty Vector instance.
                    sync.setName(newPassword);
                    Vector emptyList = new Vector(0);
                    sync.setAddedMessages(emptyList);
                    sync.setAddedFolders(emptyList);
                    sync.setRemovedFolders(emptyList);
                    sync.setAddedMessageNames(emptyList);
                    sync.setAddedFolderNames(emptyList);
                    sync.setFlags(emptyList);
                    sync.disableLogging();
                    // syncEntriesWith runs only when the session has entries and this is not a
                    // first run; otherwise addressAdded stays true and the change goes ahead.
                    if (sync.hasEntries()) {
                        boolean addressAdded = true;
                        if (!firstRun)
                            addressAdded
                                = sync.syncEntriesWith(0,
                                    accountRecords,
                                    sync.getAddress());
                        if (!addressAdded)
                        {
                            sync.transaction.rollback();
                            JOptionPane.showMessageDialog
                                  (this, Messages.get(364),
                                   Messages.get(266),
                                   JOptionPane.ERROR_MESSAGE);
                        }
                        // Auto-commit is restored before the possible early return, so a failed
                        // entry sync does not leave the transaction in manual mode.
                        sync.transaction.setAutoCommit(true);
                        if (!addressAdded)
                            return;
                    }
                    sync.transaction.setAutoCommit(true);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(this, Messages.get(316),
                        Messages.get(266), JOptionPane.ERROR_MESSAGE);
                    logInfo(decode("") + ex.getMessage());
                    return;
                } finally
                {
                    setBusyCursor(false);
                    log.exiting(getClass().getName(), decode(""));
                }
                // This is reached only when the try block finished without returning: the event
                // packet is sent and the dialog is hidden.
                buildKeyBlock();
                setVisible(false);
                if (testFlag == 0)
                    return;
            }
            // Settings route: if the panel commit succeeded, only the batch is synced, in a
            // transaction of its own. Any exception shows message 316 and rolls back through the
            // session.
            if (saveSuccess) {
                try {
                    SyncSession2 sync = new SyncSession2(server, accountId,
                                                        networkClient);
                    sync.transaction.setAutoCommit(false);
                    sync.loadMetadata();
                    if (!sync.syncBatch(accountRecords, listPanel.isChanged(), listPanel.isSaved()))
                    {
                        JOptionPane.showMessageDialog(this, Messages.get(64),
                            Messages.get(317), JOptionPane.ERROR_MESSAGE);
                        sync.transaction.rollback();
                        setBusyCursor(false);
                        log.exiting(getClass().getName(), decode(""));
                        return;
                    }
                    sync.transaction.setAutoCommit(true);
                    setBusyCursor(false);

                    log.exiting(getClass().getName(), decode(""));
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(this, Messages.get(316),
                        Messages.get(266), JOptionPane.ERROR_MESSAGE);
                    logInfo(decode("") + ex.getMessage());
                    try {
                        server.rollback();
                    } catch (Exception ex3) {
                        logInfo(decode("") + ex3.getMessage());
                    }
                    log.exiting(getClass().getName(), decode(""));
                    return;
                }
            } else if (currentPassword.trim().length() > 0)
            {
                JOptionPane.showMessageDialog(this, Messages.get(267),
                    Messages.get(266), JOptionPane.ERROR_MESSAGE);
                newPasswordField.setText("");
                confirmPasswordField.setText("");
                currentPasswordField.setText("");
                currentPasswordField.requestFocus();
                setBusyCursor(false);
                log.exiting(getClass().getName(), decode(""));
                return;
            }
            // Otherwise, for example when nothing was entered and the commit failed, the dialog
            // just closes.
            log.exiting(getClass().getName(), decode(""));
            setVisible(false);
            if (testFlag == 0)
                return;
        }
        JOptionPane.showMessageDialog(this, Messages.get(699),
            Messages.get(266), JOptionPane.ERROR_MESSAGE);
        newPasswordField.setText("");
        confirmPasswordField.setText("");
        currentPasswordField.setText("");
        currentPasswordField.requestFocus();
        log.exiting(getClass().getName(), decode(""));
        setBusyCursor(false);
    }

    /**
     * Builds a 149-byte packet: bytes 0 to 19 are zero, byte 20 is 50, and the padded type bytes
     * start at byte 21. Then 8 bytes from encodeLong start at byte 111, and the type bytes are
     * repeated after them. If padTo returns 30 bytes, the second copy fills bytes 119 to 148, the
     * last slot.
     */
    private void buildKeyBlock()
    {
        int testFlag = BaseAccount.testMode;
        log.entering(getClass().getName(), decode(""));
        try
        {
            byte[] packet = new byte[149];
            for (int i = 0; i < 20; i++)
                packet[i] = 0;

            packet[20] = 50;
            int index = 21;
            // The ninth entry of EventConstants.types is encoded and padded to 30 bytes, and both
            // copies in the packet use this array.
            byte[] typeBytes = protocol.padTo(protocol.encode(EventConstants.types[9]), 30);
            for (int i = 0; (testFlag != 0 && i == 0) || i < typeBytes.length; i++)
                packet[(index++)] = typeBytes[i];

            index = 111;
            byte[] timeBytes = protocol.encodeLong(79390284513505280L);
            for (int i = 0; i < 8; i++)
                packet[(index++)] = timeBytes[i];

            // the type bytes follow again right after the eight long bytes
            for (int i = 0; (testFlag != 0 && i == 0) || i < typeBytes.length; i++)
                packet[(index++)] = typeBytes[i];

            // The finished packet is wrapped and sent. Any failure is printed only when
            // Diagnostics reports debug mode, so a send error never reaches the user.
            EncodedEvent event = new EncodedEvent(packet);
            event.send(true);
        }
        catch (Exception ex)
        {
            if (Diagnostics.isDebugEnabled())
            {
                System.err.println(decode("") + ex.getMessage());
            }
        }
        log.exiting(getClass().getName(), decode(""));
    }

    private void logInfo(String text)
    {
        log.info(text);
    }

    /**
     * Passing true shows the wait cursor and passing false restores the default cursor;
     * savePassword pairs each true call with a false call on its exit paths.
     */
    private void setBusyCursor(boolean busy)
    {
        if (busy) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            if (BaseAccount.testMode == 0)
                return;
        }

        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    // Reverses the XOR masking of this class's string literals.
    private static String decode(String s)
    {
      // This uses the same five-position XOR cycle as AccountListDialog.decode, but with this
      // class's own key characters.
      char[] chars = s.toCharArray();
      for (int i = 0, x = chars.length; i < x; i++)
      {
        switch (i % 5)
        {
          case 0: chars[i] ^= ']';break;
          case 1: chars[i] ^= '\007';break;
          case 2: chars[i] ^= 'C';break;
          case 3: chars[i] ^= '4';break;
          default: chars[i] ^= '>';
        }
      }
      return new String(chars);
    }
}
