package calypso;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import calypso.Network.NetworkTask;

/**
 * Edits an existing account: its name, three tabs of lists (groups: chosen and pool; items: a pool and two chosen lists
 * under a count limit; alternates: a pool and two chosen lists) and a settings tab. The values of each list are held in
 * a (values, names) Vector pair beside its list; OK saves the account in the background.
 */
public class ExtendedInfo extends JDialog {
    static final int LIMIT = 65536;
    ResourceBundle messages = ResourceBundle.getBundle("");
    final Database database;
    final int accountId;
    final NetworkTask network;
    boolean changed;
    boolean busy;
    boolean saved;
    int count;
    JTextField infoField = new JTextField(15);
    JList buttonList = new JList(new DefaultListModel());
    JList gridList = new JList(new DefaultListModel());
    JList optionsList = new JList(new DefaultListModel());
    JList durationList = new JList(new DefaultListModel());
    JList comboRightList = new JList(new DefaultListModel());
    JList optionsOtherList = new JList(new DefaultListModel());
    JList labelDList = new JList(new DefaultListModel());
    JList gridLeftList = new JList(new DefaultListModel());
    Vector pair1First = new Vector(), pair1Second = new Vector();
    Vector pair2First = new Vector(), pair2Second = new Vector();
    Vector pair3First = new Vector(), pair3Second = new Vector();
    Vector pair4First = new Vector(), pair4Second = new Vector();
    Vector pair5First = new Vector(), pair5Second = new Vector();
    Vector pair6First = new Vector(), pair6Second = new Vector();
    Vector pair7First = new Vector(), pair7Second = new Vector();
    Vector pair8First = new Vector(), pair8Second = new Vector();
    JTabbedPane tabPane = new JTabbedPane();
    SettingsPanel settingsPanel;
    JButton okButton = new JButton(Messages.getString(41));
    JButton cancelButton = new JButton(Messages.getString(40));
    JButton refreshButton = new JButton();
    Vector moveButtons = new Vector();

    public ExtendedInfo(JFrame parent, Database database, int accountId, NetworkTask network) {
        super(parent, Messages.getString(50), true);
        this.database = database;
        this.accountId = accountId;
        this.network = network;
        settingsPanel = new SettingsPanel(this, accountId, database);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(infoField);
        infoField.getDocument().addDocumentListener(new DocumentChangeListener(this));
        tabPane.add(Messages.getString(56), tab(new JList[] { gridList, buttonList }, new ActionListener[][] {
                { new TransferJAction(this), new TransferHAction(this) },
                { new TransferLAction(this), new TransferDAction(this) } }));
        tabPane.add(Messages.getString(58), tab(new JList[] { optionsList, durationList, comboRightList },
                new ActionListener[][] { { new CheckedTransferAAction(this), new CheckedTransferBAction(this) },
                        { new RemoveSelectedIndicesBAction(this), new TransferMAction(this) },
                        { new RemoveSelectedIndicesAAction(this) } }));
        tabPane.add(Messages.getString(59), tab(new JList[] { optionsOtherList, labelDList, gridLeftList },
                new ActionListener[][] { { new TransferEAction(this), new TransferKAction(this) },
                        { new TransferGAction(this), new TransferFAction(this) },
                        { new TransferIAction(this), new TransferCAction(this) } }));
        tabPane.add(settingsPanel);
        tabPane.addChangeListener(new TabChangeListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(refreshButton);
        buttons.add(cancelButton);
        buttons.add(okButton);
        refreshButton.addActionListener(new RefreshAction(this));
        cancelButton.addActionListener(new HideAction(this));
        okButton.addActionListener(new SaveAndCloseAction(this));
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(tabPane, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        addWindowListener(new CaretResetFocusListener(this));
        reload();
        pack();
    }

    /** One tab: each list in a scroll pane with the buttons that move rows out of it below. */
    private JPanel tab(JList[] lists, ActionListener[][] actions) {
        JPanel panel = new JPanel(new GridLayout(1, lists.length));
        int label = 240;
        for (int i = 0; i < lists.length; i++) {
            JPanel column = new JPanel(new BorderLayout());
            column.add(new JScrollPane(lists[i]), BorderLayout.CENTER);
            JPanel row = new JPanel(new FlowLayout());
            for (int j = 0; j < actions[i].length; j++) {
                JButton button = new JButton(Messages.getString(label++));
                button.addActionListener(actions[i][j]);
                row.add(button);
                moveButtons.add(new Object[] { button, lists[i] });
            }
            column.add(row, BorderLayout.SOUTH);
            panel.add(column);
        }
        return panel;
    }

    /** Fills the three pools again (groups, items, alternates) and empties the chosen lists. */
    void reload() {
        JList[] lists = { buttonList, gridList, optionsList, durationList, comboRightList, optionsOtherList, labelDList,
                gridLeftList };
        Vector[] values = { pair1First, pair2First, pair3First, pair4First, pair5First, pair6First, pair7First, pair8First };
        Vector[] names = { pair1Second, pair2Second, pair3Second, pair4Second, pair5Second, pair6Second, pair7Second,
                pair8Second };
        for (int i = 0; i < lists.length; i++) {
            ((DefaultListModel) lists[i].getModel()).clear();
            values[i].clear();
            names[i].clear();
        }
        count = 0;
        try {
            fill(gridList, pair2First, pair2Second, new ProfileSync(database).listSyncs());
            fill(optionsList, pair3First, pair3Second, new SyncSession(database).loadList());
            fill(optionsOtherList, pair6First, pair6Second, new ServerSync(database).queryIndex());
        } catch (Exception e) {
            showMessage(this, Messages.getString(317), String.valueOf(e.getMessage()));
        }
        SettingsPanel.updateInfoOf(settingsPanel);
        changed = false;
        updateButtons(false);
    }

    private static void fill(JList list, Vector values, Vector names, Vector rows) {
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.get(i);
            ((DefaultListModel) list.getModel()).addElement(row.get(0));
            names.add(row.get(0));
            values.add(row.get(1));
        }
    }

    void setChanged(boolean changed) {
        this.changed = changed;
        okButton.setEnabled(changed || settingsPanel.isChanged());
    }

    boolean isDirty() {
        return changed;
    }

    /** Enables each move button while its source list has rows, and OK while there is something to save. */
    void updateButtons(boolean enabled) {
        for (int i = 0; i < moveButtons.size(); i++) {
            Object[] entry = (Object[]) moveButtons.get(i);
            ((JButton) entry[0]).setEnabled(!busy && ((JList) entry[1]).getModel().getSize() > 0);
        }
        okButton.setEnabled(enabled && !busy);
    }

    /** Saves the account (name and the values of the chosen lists) and hides the dialog when it worked. */
    void process(Vector pending) {
        boolean ok;
        try {
            SyncSession2 account = new SyncSession2(database, accountId, network);
            account.loadMetadata();
            account.setAddress(pending.get(0).toString());
            account.setAddedFolders((Vector) pending.get(1));
            account.setAddedMessages((Vector) pending.get(2));
            account.setAddedFolderNames((Vector) pending.get(3));
            account.setAddedMessageNames((Vector) pending.get(4));
            account.setRemovedFolders((Vector) pending.get(5));
            ok = account.syncBatch(new Vector(), settingsPanel.isChanged(), settingsPanel.isSaved());
        } catch (Exception e) {
            ok = false;
        }
        saved = ok;
        final boolean done = ok;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setBusy(ExtendedInfo.this, false);
                if (done) {
                    setVisible(false);
                } else {
                    showMessage(ExtendedInfo.this, Messages.getString(317), Messages.getString(316));
                }
            }
        });
    }

    static void setBusy(ExtendedInfo dialog, boolean busy) {
        dialog.busy = busy;
        dialog.setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
        dialog.updateButtons(dialog.changed);
    }

    static void adjustCount(ExtendedInfo dialog, int amount) {
        dialog.count += amount;
    }

    /** True when amount more rows would pass the limit; otherwise the rows are counted. */
    static boolean exceedsSelectionLimit(ExtendedInfo dialog, int amount) {
        if (dialog.count + amount > LIMIT) return true;
        dialog.count += amount;
        return false;
    }

    static void showMessage(ExtendedInfo dialog, String title, String message) {
        JOptionPane.showMessageDialog(dialog, message, title, JOptionPane.ERROR_MESSAGE);
    }

    static void reset(ExtendedInfo dialog) {
        dialog.reload();
    }

    /** The name and the values of the chosen lists to be saved; the dialog is no longer dirty. */
    static Vector takePending(ExtendedInfo dialog) {
        Vector pending = new Vector();
        pending.add(dialog.infoField.getText().trim());
        pending.add(new Vector(dialog.pair1First));
        pending.add(new Vector(dialog.pair4First));
        pending.add(new Vector(dialog.pair5First));
        pending.add(new Vector(dialog.pair7First));
        pending.add(new Vector(dialog.pair8First));
        dialog.changed = false;
        return pending;
    }
}
