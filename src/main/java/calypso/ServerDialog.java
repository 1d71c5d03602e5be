package calypso;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import calypso.Configuration.UserSettings;
import calypso.Utilities.progress.ProgressDialog;

/**
 * Chooses servers: rows move between the available and the chosen list, and from a source list to a first or second
 * target (and from the first target to the second). Each list has a data (values) and a model (names) Vector. Each
 * move records the values it changed, with its kind (2: chosen, 1: targets), as pending changes that Close applies.
 * The option box loads the server list from the store again.
 */
public class ServerDialog extends JDialog {
    final Database database;
    JTextField searchField = new JTextField(20);
    Vector changedItems = new Vector();
    boolean modified;
    Vector pending = new Vector();
    Vector applied = new Vector();
    Vector availableData = new Vector(), availableModel = new Vector();
    Vector chosenData = new Vector(), chosenModel = new Vector();
    Vector sourceData = new Vector(), sourceModel = new Vector();
    Vector firstTargetData = new Vector(), firstTargetModel = new Vector();
    Vector secondTargetData = new Vector(), secondTargetModel = new Vector();
    JList availableList = new JList(new DefaultListModel());
    JList chosenList = new JList(new DefaultListModel());
    JList sourceList = new JList(new DefaultListModel());
    JList firstTargetList = new JList(new DefaultListModel());
    JList secondTargetList = new JList(new DefaultListModel());
    JCheckBox optionCheckBox = new JCheckBox();
    JButton optionButton = new JButton();
    JButton closeButton = new JButton(Messages.getString(41));
    /** The user the sync with the record server runs for; the sync's result, and whether the silent sync runs. */
    UserSession session;
    boolean succeeded;
    volatile boolean syncRunning;
    final RecordTab multimediaTab;
    JButton syncButton = new JButton(Messages.getString(920));
    ProgressDialog progress;

    public ServerDialog(JFrame parent, Database database) {
        super(parent, true);
        this.database = database;
        session = new UserSession(database, UserSettings.userName);
        multimediaTab = new RecordTab(database);
        JPanel lists = new JPanel(new GridLayout(1, 5));
        lists.add(ExportDialog.column(availableList, new ActionListener[] { new SearchAltAction(this), new SearchAction(this) }));
        lists.add(ExportDialog.column(chosenList, new ActionListener[] { new SearchReverseAltAction(this), new SearchReverseAction(this) }));
        lists.add(ExportDialog.column(sourceList, new ActionListener[] { new SearchOtherAction(this), new SearchOtherAltAction(this) }));
        lists.add(ExportDialog.column(firstTargetList, new ActionListener[] { new SearchLastAction(this) }));
        lists.add(ExportDialog.column(secondTargetList, new ActionListener[0]));
        lists.add(ExportDialog.column(multimediaTab, new ActionListener[0]));
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(searchField);
        top.add(optionCheckBox);
        top.add(optionButton);
        optionButton.setEnabled(false);
        optionCheckBox.addActionListener(new SearchPanelCheckboxAction(this));
        optionButton.addActionListener(new SearchPanelRefreshAction(this));
        closeButton.addActionListener(new SearchPanelCloseAction(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(syncButton);
        syncButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                startSync();
            }
        });
        buttons.add(closeButton);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(lists, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        addWindowListener(new TextFieldFocusOnOpenListener(this));
        pack();
    }

    /** Records changed values with their kind as pending changes. */
    static void markChanged(ServerDialog dialog, Vector changed, int kind) {
        for (int i = 0; i < changed.size(); i++) dialog.pending.add(new Object[] { changed.get(i), Integer.valueOf(kind) });
    }

    /** Loads the servers of the store into the available and the source list (minus the chosen ones). */
    static boolean reload(ServerDialog dialog) {
        Vector rows;
        try {
            rows = new ServerSync(dialog.database).queryIndex();
        } catch (Exception e) {
            dialog.showError(dialog.getTitle(), e.toString());
            return false;
        }
        Vector[][] pairs = { { dialog.availableData, dialog.availableModel }, { dialog.sourceData, dialog.sourceModel } };
        JList[] lists = { dialog.availableList, dialog.sourceList };
        for (int p = 0; p < pairs.length; p++) {
            pairs[p][0].clear();
            pairs[p][1].clear();
            ((DefaultListModel) lists[p].getModel()).clear();
            for (int i = 0; i < rows.size(); i++) {
                Vector row = (Vector) rows.get(i);
                if (p == 0 && dialog.chosenData.contains(row.get(1))) continue;
                pairs[p][0].add(row.get(1));
                pairs[p][1].add(row.get(0));
                ((DefaultListModel) lists[p].getModel()).addElement(row.get(0));
            }
        }
        return true;
    }

    /** Empties the lists the option loaded; with clear, the pending changes go too. */
    static void resetOption(ServerDialog dialog, boolean clear) {
        dialog.availableData.clear();
        dialog.availableModel.clear();
        ((DefaultListModel) dialog.availableList.getModel()).clear();
        if (clear) dialog.pending.clear();
    }

    static boolean hasPendingChanges(ServerDialog dialog) {
        return dialog.modified && dialog.pending.size() > 0;
    }

    /** Takes the pending changes as applied. */
    static void applyPendingChanges(ServerDialog dialog) {
        dialog.applied.addAll(dialog.pending);
        dialog.pending.clear();
        dialog.modified = false;
    }

    static void onOpened(ServerDialog dialog) {
        if (dialog.optionCheckBox.isSelected()) reload(dialog);
        if (!dialog.syncRunning) {
            dialog.syncRunning = true;
            new Thread(new BackgroundTaskSimple(dialog)).start();
        }
    }

    /** The synced records (names), beside the server lists; update() reads them again. */
    static class RecordTab extends JList {
        private final Database database;

        RecordTab(Database database) {
            super(new DefaultListModel());
            this.database = database;
        }

        void update() throws ConfigurationException {
            final Vector rows = new RecordSyncer(database).loadList();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    DefaultListModel model = (DefaultListModel) getModel();
                    model.clear();
                    for (int i = 0; i < rows.size(); i++) model.addElement(((Vector) rows.get(i)).get(0));
                }
            });
        }
    }

    /** Runs the sync with the user's record server (BackgroundTask); the window is disabled until it ends. */
    void startSync() {
        setEnabled(false);
        new Thread(new BackgroundTask(this)).start();
    }

    /** The text of the key in the root text table, else the given default. */
    String getLocalized(String key, String defaultText) {
        try {
            return java.util.ResourceBundle.getBundle("calypso.messages").getString(key);
        } catch (java.util.MissingResourceException e) {
            return defaultText;
        }
    }

    static void showProgress(final ServerDialog dialog, final String title, final String message) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog.progress = new ProgressDialog(dialog.getOwner() instanceof JFrame ? (JFrame) dialog.getOwner() : null,
                        title, false, message, 60000L);
                dialog.progress.setVisible(true);
                Thread t = new Thread(dialog.progress);
                t.setDaemon(true);
                t.start();
            }
        });
    }

    void updateProgress(final String message) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (progress != null) progress.setMessage(message);
            }
        });
    }

    void dismissProgress() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (progress == null) return;
                progress.stop();
                progress.setVisible(false);
                progress.dispose();
                progress = null;
            }
        });
    }

    void enableWindow() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setEnabled(true);
            }
        });
    }

    void showError(final String title, final String message) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(ServerDialog.this, message, title, JOptionPane.ERROR_MESSAGE);
            }
        });
    }

    static Logger getLog(ServerDialog dialog) {
        return Logger.getLogger(ServerDialog.class.getName());
    }

    void logInfo(String text) {
        getLog(this).info(text);
    }

    /** Shows the server lists again after a sync. */
    static void refreshView(final ServerDialog dialog) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                reload(dialog);
            }
        });
    }

    /** Opens the emulation choice of the main window (command 62). */
    void startEmulation() {
        if (getOwner() instanceof MainFrame2)
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    ((MainFrame2) getOwner()).actionPerformed(ActionDispatcher.COMMAND_62);
                }
            });
    }
}
