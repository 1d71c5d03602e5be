package calypso;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ComponentEvent;
import java.util.Timer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import calypso.Configuration.UserSettings;
import calypso.Network.Dialogs.ConnectionDialog;
import calypso.Network.Dialogs.NetworkSetupDialog;
import calypso.Network.Dialogs.NetworkTaskDialog;
import calypso.Network.Dialogs.RegisterDialog;
import calypso.Network.Dialogs.ResultDialog;
import calypso.Network.Dialogs.SortableTableDialog;
import calypso.Network.Dialogs.UpgradeDialog;
import calypso.Network.LoadingRunner;
import calypso.Network.NetworkTask;
import calypso.Network.RequestConnection;
import calypso.Network.ResponseQueue;
import calypso.Security.KeyStorePasswordDialog;
import calypso.Security.SessionMonitor;
import calypso.Security.StoppableThread;
import calypso.Security.TimeoutSettingsDialog;
import calypso.TcpServer.TcpSessionManager;
import calypso.Utilities.CoreUtils;
import calypso.Utilities.SplashScreen.SplashFrame;
import calypso.Utilities.progress.ProgressDialog;
import calypso.database.DatabaseConnector;
import calypso.database.DatabaseServerThread;
import calypso.tools.broadcast.BroadcastPanel;
import calypso.tools.connection.ServerSelectionDialog;
import calypso.tools.database.DatabaseLocationDialog;
import calypso.tools.database.OptionsDialog;
import calypso.tools.ldap.LdapSettingsDialog;
import calypso.tools.multimedia.MediaPanel;
import calypso.tools.nvision.ServerSettingsDialog;
import calypso.tools.reports.ReportDialog;
import calypso.tools.wizard.AppFlags;
import calypso.tools.wizard.SetupWizard;

/**
 * The program's main window and its start: menu bar, toolbar, the data view in a split pane, the status bar and footer,
 * and the one handler of every menu command and toolbar button.
 */
public class MainFrame2 extends MainWindow implements ActionCallback, ToolBarHost, ViewOptions {

    /** The menu command each toolbar button stands for (by its tooltip, the label of that command); 0: none. */
    private static final int[] TOOLBAR_COMMANDS = { 0, ActionDispatcher.COMMAND_12, ActionDispatcher.COMMAND_13,
            ActionDispatcher.COMMAND_15, ActionDispatcher.COMMAND_16, ActionDispatcher.COMMAND_19, ActionDispatcher.COMMAND_20,
            ActionDispatcher.COMMAND_22, ActionDispatcher.COMMAND_23, ActionDispatcher.COMMAND_24, ActionDispatcher.COMMAND_25,
            0, 0, 0, ActionDispatcher.COMMAND_30 };

    static Class resourceClass;

    ActionDispatcher menuBar;
    MainToolBar toolBar;
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    JScrollPane mainScrollPane = new JScrollPane();
    JScrollPane sideScrollPane = new JScrollPane();
    Component mainView = new JPanel();
    JPanel contentPanel = new JPanel(new BorderLayout());
    JPanel statusPanel = new JPanel();
    LayoutManager statusLayout = new BorderLayout();
    JLabel statusLabel = new JLabel();
    JLabel infoLabel = new JLabel();
    Component statusComponent = statusLabel;
    JPanel footerPanel = new JPanel();
    JLabel footerStartLabel = new JLabel();
    JLabel footerMiddleLabel = new JLabel();
    JLabel footerCenterLabel = new JLabel();
    JLabel footerEndLabel = new JLabel();
    String frameTitle = "";
    JDialog waitDialog;
    JDialog connectionDialog;
    boolean connecting;
    final Timer retryTimer = new Timer(true);

    JdbcDatabase database;
    UserSettings settings;
    NetworkTask networkTask;

    /** The account rows the account dialogs start from: element 1 is the current [id, name] pair (none yet). */
    Vector accountRecords = new Vector(0);
    boolean firstRun;
    boolean existingUser;

    /** The program's own TCP listener (started once the server password is set); the session monitor probes it. */
    public TcpSessionManager connection = new TcpSessionManager();
    boolean loggedIn;
    SessionMonitor sessionMonitor;
    /** The part that takes the keyboard focus when the window opens: the data view. */
    Component thirdField = mainScrollPane;

    public Vector getAccountRecords() {
        return new Vector(accountRecords);
    }

    public Vector getPreviousGroups() {
        return getAccountRecords();
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    public boolean isExistingUser() {
        return existingUser;
    }

    /** Keeps the side pane from taking more than half of a window made narrower. */
    void handleResize(ComponentEvent e) {
        if (splitPane.getDividerLocation() > getWidth() / 2) splitPane.setDividerLocation(getWidth() / 2);
    }

    /** The id of the current account (element 1 of the account rows: [id, name]); 0 when there is none. */
    int currentAccountId() {
        try {
            return Integer.parseInt(((Vector) accountRecords.get(1)).get(0).toString().trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The name of the current account (element 1 of the account rows: [id, name]); "" when there is none. */
    String currentAccountName() {
        return accountRecords.size() > 1 ? String.valueOf(((Vector) accountRecords.get(1)).get(1)) : "";
    }

    /** Rows [name, id] of the store's accounts (1), profiles (2), items (3) or servers (4); none without a store. */
    Vector storeRows(int kind) {
        try {
            switch (kind) {
            case 1:
                return new UserAccount(database).loadList();
            case 2:
                return new ProfileRecord(database).loadList();
            case 3:
                return new SyncSession(database).loadList();
            default:
                return new ServerSync(database).queryIndex();
            }
        } catch (Exception e) {
            return new Vector(0);
        }
    }

    /** The names (column 0) of rows. */
    static Vector namesOf(Vector rows) {
        Vector names = new Vector(rows.size());
        for (int i = 0; i < rows.size(); i++) names.add(((Vector) rows.get(i)).get(0));
        return names;
    }

    /** Shows an account dialog that could not be opened. */
    void showOpenError(Exception e) {
        JOptionPane.showMessageDialog(this, String.valueOf(e.getMessage()), Messages.getString(317),
                JOptionPane.ERROR_MESSAGE);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** The session monitor found the program's TCP listener no longer answering: start it again. */
    public void handleConnectionLost() {
        connection.stop();
        connection.start();
    }

    public static void main(String[] args) {
        Thread splash = new Thread(new Runnable() {
            public void run() {
                new SplashFrame();
            }
        });
        splash.setDaemon(true);
        splash.start();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new MainFrame2();
            }
        });
    }

    public MainFrame2() {
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowCloseListener(this));
        addWindowListener(new ThirdComponentFocusListener(this));
        addComponentListener(new ComponentResizeListener(this));
        setContentPane(contentPanel);
        contentPanel.add(splitPane, BorderLayout.CENTER);
        footerPanel.add(footerStartLabel);
        footerPanel.add(footerMiddleLabel);
        footerPanel.add(footerCenterLabel);
        footerPanel.add(footerEndLabel);
        contentPanel.add(footerPanel, BorderLayout.SOUTH);
        menuBar = new ActionDispatcher(this);
        try {
            toolBar = new MainToolBar(this, 24, 24);
            contentPanel.add(toolBar, BorderLayout.NORTH);
        } catch (LinkageError e) {
            System.err.println(e);
        }
        for (Runnable task : new Runnable[] { new MenuBarTask(this), new LayoutSetupTask(this),
                new BorderSetupTask(this), new DividerSetupTask(this), new ComponentAddTask(this),
                new BorderAddTask(this), new ViewportAddTask(this), new TitleUpdateTask(this),
                new SplashIconTask(this) }) {
            SwingUtilities.invokeLater(task);
        }
        setSize(800, 600);
        setVisible(true);
        settings = new UserSettings();
        sessionMonitor = new SessionMonitor(this);
        if (settings.isAutoConnect()) connectToServer();
        SwingUtilities.invokeLater(new ToolbarStateTask(this));
        Thread start = new Thread(new Runnable() {
            public void run() {
                startDatabase();
            }
        });
        start.setDaemon(true);
        start.start();
    }

    /**
     * Starts the embedded database server and waits for it (controls off, wait dialog up), then connects;
     * when it does not connect, the database menu is disabled and the server is restarted (DatabaseStartupTask).
     */
    void startDatabase() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setControlsEnabled(false);
                waitDialog = new ProgressDialog(MainFrame2.this, Messages.getText(670), false, Messages.getText(672), 60000L);
                waitDialog.setVisible(true);
                new Thread((ProgressDialog) waitDialog).start();
            }
        });
        DatabaseServerThread server = new DatabaseServerThread();
        server.setDaemon(true);
        server.start();
        new DatabaseConnector().connect();
        try {
            database = new JdbcDatabase();
            SwingUtilities.invokeLater(new LogoIconTask(this));
            SwingUtilities.invokeLater(new ToolbarStateTask(this));
        } catch (ConnectionFailedException e) {
            System.err.println(CoreUtils.timestamp() + e.getMessage());
            SwingUtilities.invokeLater(new ToolbarRefreshTask(this));
            restoreDatabase(null);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((ProgressDialog) waitDialog).stop();
                waitDialog.setVisible(false);
            }
        });
        SwingUtilities.invokeLater(new DialogResetTask(this));
    }

    public void actionPerformed(int command) {
        switch (command) {
        case ActionDispatcher.COMMAND_23:
            new ServerSettingsDialog(this, database).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_24:
            new ServerSelectionDialog(this, networkTask()).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_81:
            new LdapSettingsDialog(this, database).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_44:
            new calypso.tools.connection.ConnectionDialog(this, database).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_21:
            showView(new AccountListTable(database, null, database, this));
            break;
        case ActionDispatcher.COMMAND_22:
            showView(new TableViewB(null, null, database, this));
            break;
        case ActionDispatcher.COMMAND_27:
            showView(new LogListTable(database, null, database, this));
            break;
        case ActionDispatcher.COMMAND_29:
            showView(new TableViewA(null, null, database, this));
            break;
        case ActionDispatcher.COMMAND_3:
            try {
                new AccountListDialog(this, database, true, currentAccountName(), networkTask).setVisible(true);
            } catch (ConfigurationException e) {
                showOpenError(e);
            }
            break;
        case ActionDispatcher.COMMAND_5:
            new SelectionDialog(this, namesOf(storeRows(3))).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_12:
            new ExportDialog(this, storeRows(3), storeRows(2)).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_13:
            new ExtendedInfo(this, database, currentAccountId(), networkTask).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_14:
            new ServerDialog(this, database).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_15:
            new InputPanel(this, namesOf(storeRows(1))).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_16:
            new InputPanel2(this, namesOf(storeRows(2))).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_17:
            new OptionsDialog2(this, storeRows(3), storeRows(4)).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_78:
            new SelectionDialog2(this, storeRows(1), storeRows(3)).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_73:
            new SetupWizard(this).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_28:
            showView(new MultiTypeTable(database, 1));
            break;
        case ActionDispatcher.COMMAND_35:
            showView(new ViewTypeTable(database, 1));
            break;
        case ActionDispatcher.COMMAND_19:
            showView(new BasicTable(database, 0));
            break;
        case ActionDispatcher.COMMAND_33:
            showView(new TypedTable(database, 2));
            break;
        case ActionDispatcher.COMMAND_25:
            new ReportDialog("" + currentAccountId(), this, database).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_18:
            try {
                new ItemSelectionDialog(this, database, networkTask).setVisible(true);
            } catch (LinkageError e) {
                showOpenError(new Exception(e.toString()));
            }
            break;
        case ActionDispatcher.COMMAND_36:
            new NetworkSetupDialog(this, "", true).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_7:
            new ResultDialog(this, database, ResultDialog.MODE_LIST).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_8:
            new ResultDialog(this, database, ResultDialog.MODE_EDIT).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_9:
            new ResultDialog(this, database, ResultDialog.MODE_REVIEW).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_38:
            new RegisterDialog(this, new RequestConnection(), database).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_10:
            new NetworkTaskDialog(networkTask(), this, database, true, Messages.getString(557), 3, null).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_40:
            new NetworkTaskDialog(networkTask(), this, database, true, Messages.getString(740), 22, null).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_41:
            new NetworkTaskDialog(networkTask(), this, database, true, Messages.getString(741), 7, null).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_39:
            new UpgradeDialog(networkTask(), this, database, Messages.getString(583), true).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_46:
            try {
                new SortableTableDialog(this, new TunnelSync(database).fetchEntries()).setVisible(true);
            } catch (DataException e) {
                showMessage(e.getMessage(), getTitle());
            }
            break;
        case ActionDispatcher.COMMAND_71:
            new DatabaseLocationDialog(this, database, 0).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_43: {
            DatabaseLocationDialog dialog = new DatabaseLocationDialog(this, database, 1);
            dialog.setVisible(true);
            if (dialog.isAccepted()) restoreDatabase(dialog.getDatabasePath());
            break;
        }
        case ActionDispatcher.COMMAND_42:
            new DatabaseLocationDialog(this, database, 2).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_48:
            new OptionsDialog(this, database).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_74:
            showMediaSettings();
            break;
        case ActionDispatcher.COMMAND_30:
            new KeyStorePasswordDialog(this, database, true, connection).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_32:
            new TimeoutSettingsDialog(networkTask, this, database).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_60:
            if (sessionMonitor != null) sessionMonitor.showWarning();
            break;
        case ActionDispatcher.COMMAND_61: {
            BroadcastPanel broadcast = new BroadcastPanel(currentAccountId(), database);
            if (JOptionPane.showConfirmDialog(this, broadcast, "", JOptionPane.OK_CANCEL_OPTION)
                    == JOptionPane.OK_OPTION) broadcast.checkSettings();
            break;
        }
        case ActionDispatcher.COMMAND_62:
            JOptionPane.showMessageDialog(this, new SearchPanel(1));
            break;
        case ActionDispatcher.COMMAND_1:
            try {
                new AccountEditorDialog(this, database, true, networkTask).setVisible(true);
            } catch (ConfigurationException e) {
                showOpenError(e);
            }
            break;
        case ActionDispatcher.COMMAND_6:
            new PasswordChangeDialog(this, database, true, currentAccountId(), networkTask).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_75:
            new AppFlags(this, networkTask).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_70:
            new WizardDialog((JDialog) null, new SyncSession(database, String.valueOf(currentAccountId()))).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_80:
            new NetworkListDialog(this, database).setVisible(true);
            break;
        case ActionDispatcher.COMMAND_76:
            new Thread(new Runnable() {
                public void run() {
                    syncServers();
                }
            }).start();
            break;
        case ActionDispatcher.COMMAND_11:
            close();
            break;
        case ActionDispatcher.COMMAND_20:
            notifyChange(command);
            break;
        default:
            break;
        }
    }

    /**
     * Shows a data view in the main pane with its rows loaded (the combined event text view with every kind of event),
     * and the detail list in the side pane.
     */
    void showView(Component view) {
        if (view instanceof JTable && ((JTable) view).getModel() instanceof SortableTableModel) {
            SortableTableModel model = (SortableTableModel) ((JTable) view).getModel();
            try {
                if (model instanceof SortedEventTable) {
                    int[] orders = new int[21];
                    for (int i = 0; i < orders.length; i++) orders[i] = i + 1;
                    ((SortedEventTable) model).applyOrder(orders);
                }
                model.loadData();
            } catch (ConfigurationException e) {
                showMessage(e.getMessage(), getTitle());
            }
        }
        mainView = view;
        mainScrollPane.setViewportView(view);
        if (!(sideScrollPane.getViewport().getView() instanceof ListDetailPanel)) {
            sideScrollPane.setViewportView(new ListDetailPanel(database));
        }
    }

    /** The context menu of the record views: the edit commands 15, 16 and 17. */
    public JPopupMenu getMenu(int menuType) {
        JPopupMenu menu = new JPopupMenu();
        int[] commands = { ActionDispatcher.COMMAND_15, ActionDispatcher.COMMAND_16, ActionDispatcher.COMMAND_17 };
        int[] labels = { 559, 560, 561 };
        for (int i = 0; i < commands.length; i++) {
            JMenuItem item = new JMenuItem(Messages.getString(labels[i]));
            item.addActionListener(new IndexedActionListener(this, commands[i]));
            menu.add(item);
        }
        return menu;
    }

    public void toolBarAction(int action) {
        if (TOOLBAR_COMMANDS[action] != 0) actionPerformed(TOOLBAR_COMMANDS[action]);
    }

    /** Something the window shows has changed: COMMAND_20 (refresh) redraws the views. */
    public void notifyChange(int command) {
        mainScrollPane.revalidate();
        mainScrollPane.repaint();
        sideScrollPane.revalidate();
        sideScrollPane.repaint();
    }

    /** The network setup was saved: redraw the views. */
    public void refresh() {
        notifyChange(ActionDispatcher.COMMAND_20);
    }

    /** An error box over the main window. */
    public void showMessage(String message, String title) {
        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
    }

    /** The link to the servers the network dialogs run their jobs on (made on first use). */
    NetworkTask networkTask() {
        if (networkTask == null) networkTask = new NetworkTask(database);
        return networkTask;
    }

    /** The servers of the settings, as rows [id, host, ...]. */
    public Vector getServers() {
        return settings.parseServerEntries();
    }

    /** The servers of the settings (their text names the ids the upgrade checks). */
    public Vector getServerList() {
        return getServers();
    }

    /** Synchronizes the local records with the servers of the settings (LoadingRunner) and shows what differs. */
    void syncServers() {
        try {
            showResults(new LoadingRunner(this, networkTask(), new ResponseQueue(),
                    getServers()).getResults());
        } catch (Exception e) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    showMessage(String.valueOf(e.getMessage()), getTitle());
                }
            });
        }
    }

    /** Shows the result rows a network job delivered, in a sortable table. */
    public void showResults(final Vector rows) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new SortableTableDialog(MainFrame2.this, rows).setVisible(true);
            }
        });
    }

    /** The upgrade dialog closed: redraw the views if the upgrade changed servers, their setup or adapters. */
    public void onUpgradeDialogClosed() {
        if (DebugLog.serversChanged || DebugLog.serverConfigChanged || DebugLog.adaptersChanged) {
            DebugLog.serversChanged = DebugLog.serverConfigChanged = DebugLog.adaptersChanged = false;
            refresh();
        }
    }

    public void setControlsEnabled(boolean enabled) {
        menuBar.setAllEnabled(enabled);
        if (toolBar != null) toolBar.setEnabled(enabled);
    }

    /** Enables or disables the whole window while a modeless tool dialog works for it. */
    public void setWindowEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /**
     * Connects to the user's server behind the connection dialog; RetryTask pings it every 5 seconds until it answers
     * or its tries run out.
     */
    void connectToServer() {
        setConnecting(true);
        setControlsEnabled(false);
        connectionDialog = new ConnectionDialog(this);
        connectionDialog.addWindowListener(new FirstComponentFocusListener((ConnectionDialog) connectionDialog));
        connectionDialog.setVisible(true);
        retryTimer.schedule(new RetryTask(this), 0, 5000);
    }

    /** Shows the text of a message number in the status bar and, when one is given, a view in the main pane. */
    public void showPanel(int message, Object view) {
        statusLabel.setText(Messages.get(message));
        if (view != null) showView((Component) view);
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    /** Ends the program (window closing, or the file menu's last item). */
    public void close() {
        StoppableThread.requestStop();
        connection.stop();
        dispose();
        System.exit(0);
    }

    /**
     * The database did not connect: restore it from the backup folder (none: null), restart its server and
     * reconnect, in the background (DatabaseStartupTask); showResult tells the outcome.
     */
    void restoreDatabase(String backupPath) {
        new Thread(new DatabaseStartupTask(this, backupPath)).start();
    }

    /** The media settings page (MediaPanel) of the current account in a dialog; changes are saved when it closes. */
    void showMediaSettings() {
        JDialog host = new JDialog(this, true);
        MediaPanel page = new MediaPanel(host, currentAccountId(), database);
        host.getContentPane().add(page);
        host.pack();
        host.setVisible(true);
        if (page.isAvailable()) page.isComplete();
    }

    /** The end of the database restore at start (DatabaseStartupTask): reconnect after success, and tell the user. */
    public void showResult(boolean success, String message) {
        if (success) {
            try {
                database = new JdbcDatabase();
            } catch (ConnectionFailedException e) {
                success = false;
            }
        }
        final int type = success ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(MainFrame2.this, message, getTitle(), type);
            }
        });
    }

    /** A database message (DatabaseCallbackAdapter) shown in the status bar, added to the text there or replacing it. */
    static void handleDatabaseMessage(MainFrame2 frame, boolean append, String message) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.statusLabel.setText(append ? frame.statusLabel.getText() + message : message);
            }
        });
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /** The re-login (command 60) needs a login. */
    static boolean isPrimaryActionEnabled(MainFrame2 frame) {
        return frame.isLoggedIn();
    }

    /** The account's broadcast and search panels (commands 61, 62) need the database. */
    static boolean isSecondaryActionEnabled(MainFrame2 frame) {
        return frame.database != null;
    }

    /** The servers the tools dialogs push their settings to: rows [id, host, ...] (getServers). */
    public Vector getSettings() {
        return getServers();
    }
}
