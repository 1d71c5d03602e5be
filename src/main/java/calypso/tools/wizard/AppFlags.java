package calypso.tools.wizard;

import calypso.Messages;
import calypso.Network.NetworkTask;
import calypso.tools.ldap.LdapQueryPanel;
import calypso.tools.reader.ConfigReader;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * The record import wizard. Step 1: choose where the record ids come from, a directory server
 * (LdapQueryPanel) or a settings file (ConfigReader, set up in DownloadSettingsPanel: the file, the key of its
 * lines and the separator). Step 2: set up that source and read it (the action button). Step 3: the ids read are shown in the record editor (WizardPanel),
 * where their values are entered; Finish saves them (RecordSaveTask), Close leaves.
 * "flag" is the wizard's control flag; 0 is the normal path.
 */
public class AppFlags extends JDialog {
    static int flag = 0;

    JButton actionButton = new JButton(Messages.getString(905));
    JButton finishButton = new JButton(Messages.getString(903));
    JButton backButton = new JButton(Messages.getString(901));
    JButton nextButton = new JButton(Messages.getString(902));
    JButton cancelButton = new JButton(Messages.getString(40));
    JButton closeButton = new JButton(Messages.getString(904));
    boolean active = true;
    boolean busy = false;

    JList sourceList = new JList(new Object[] {Messages.getString(908), Messages.getString(909)});
    LdapQueryPanel directoryPanel;
    DownloadSettingsPanel filePanel;
    WizardPanel recordPanel = new WizardPanel(Messages.getString(906), Messages.getString(907));
    CardLayout cards = new CardLayout();
    JPanel cardPanel = new JPanel(cards);
    NetworkTask networkTask;
    int step = 0;
    private Vector result;

    public AppFlags(Frame owner, NetworkTask networkTask) {
        super(owner, Messages.getString(910), true);
        this.networkTask = networkTask;
        sourceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        cardPanel.add(new JScrollPane(sourceList), "0");
        cardPanel.add(recordPanel, "3");
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton[] all = {backButton, nextButton, actionButton, finishButton, cancelButton, closeButton};
        for (int i = 0; i < all.length; i++) buttons.add(all[i]);
        getContentPane().add(cardPanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        sourceList.getSelectionModel().addListSelectionListener(new ButtonEnableListener(this));
        sourceList.getSelectionModel().addListSelectionListener(new RecordSelectionRefreshListener(this));
        backButton.addActionListener(new BackActionListener(this));
        nextButton.addActionListener(new NextActionListener(this));
        actionButton.addActionListener(new WizardActionListener(this));
        finishButton.addActionListener(new FinishActionListener(this));
        cancelButton.addActionListener(new CancelActionListener(this));
        closeButton.addActionListener(new CloseActionListener(this));
        recordPanel.addStateListener(new EnabledStateListener(this));
        showStep(0);
        pack();
    }

    /** Shows a step (0 source, 1 directory, 2 file, 3 records) and the buttons that belong to it; a source's panel is made when first shown. */
    private void showStep(int newStep) {
        if (newStep == 1 && directoryPanel == null) {
            directoryPanel = new LdapQueryPanel();
            directoryPanel.addListener(new EntryCallback(this));
            cardPanel.add(directoryPanel, "1");
        } else if (newStep == 2 && filePanel == null) {
            filePanel = new DownloadSettingsPanel();
            cardPanel.add(filePanel, "2");
        }
        step = newStep;
        cards.show(cardPanel, "" + step);
        backButton.setEnabled(step > 0 && !busy);
        nextButton.setEnabled(step == 0 && sourceList.getSelectedIndex() != -1);
        actionButton.setEnabled(step == 1 || step == 2 || nextButton.isEnabled());
        finishButton.setEnabled(false);
    }

    /** The wait cursor and no buttons while a source is read or the records are saved. */
    void setBusy(boolean isBusy) {
        setCursor(Cursor.getPredefinedCursor(isBusy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
        backButton.setEnabled(!isBusy && step > 0);
        actionButton.setEnabled(!isBusy && step != 3);
        cancelButton.setEnabled(!isBusy);
        if (isBusy) finishButton.setEnabled(false);
    }

    /** A source has been read: keep its values and hand them to the window's thread. */
    void onEvent(boolean success, Vector values) {
        result = success ? values : null;
        SwingUtilities.invokeLater(new DeferredUpdateTask(this));
    }

    static void goBack(AppFlags a) {
        a.showStep(a.step == 3 ? 1 + a.sourceList.getSelectedIndex() : 0);
    }

    static void goNext(AppFlags a) {
        if (a.step == 0 && a.sourceList.getSelectedIndex() != -1) a.showStep(1 + a.sourceList.getSelectedIndex());
    }

    /** On the first step goes on to the chosen source; then reads it in the background (onEvent receives what it read). */
    static void runAction(AppFlags a) {
        if (a.step == 0) {
            goNext(a);
        } else if (a.step == 1) {
            int field = a.directoryPanel.checkInput();
            if (field != -1) {
                a.directoryPanel.focusField(field);
                return;
            }
            setBusy(a, true);
            new Thread(a.directoryPanel).start();
        } else if (a.step == 2) {
            ConfigReader reader = new ConfigReader(a.filePanel.getDirectory(), a.filePanel.getNameValue(), a.filePanel.getSeparator());
            reader.addListener(new ReaderEventRelay(a));
            setBusy(a, true);
            new Thread(reader).start();
        }
    }

    static void finish(AppFlags a) {
        a.recordPanel.save(a.networkTask);
    }

    static void cancel(AppFlags a) {
        a.setVisible(false);
        a.active = false;
        a.dispose();
    }

    static void refreshSelection(AppFlags a) {
        if (a.step == 0) a.showStep(0);
    }

    /** The name of the chosen source, "" before one is chosen. */
    static String getMode(AppFlags a) {
        Object selected = a.sourceList.getSelectedValue();
        return selected == null ? "" : selected.toString();
    }

    static void setBusy(AppFlags a, boolean isBusy) {
        a.busy = isBusy;
        a.setBusy(isBusy);
    }

    static Vector getResult(AppFlags a) {
        return a.result;
    }

    /** Shows the ids read as records (with empty values) in the record editor, or says the source could not be read. */
    static void applyResult(AppFlags a, Vector values) {
        a.setBusy(false);
        if (values == null) {
            JOptionPane.showMessageDialog(a, a.step == 1 ? a.directoryPanel.getErrorText() : Messages.getString(911), a.getTitle(),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        Vector rows = new Vector(values.size());
        for (int i = 0; i < values.size(); i++) {
            Vector row = new Vector(2);
            row.add(values.get(i).toString().trim());
            row.add("");
            rows.add(row);
        }
        a.recordPanel.setRecords(rows);
        a.showStep(3);
    }
}
