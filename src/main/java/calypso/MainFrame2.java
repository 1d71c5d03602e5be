package calypso;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import calypso.Utilities.SplashScreen.SplashFrame;

/**
 * The program's main window and its start: menu bar, toolbar, the data view in a split pane, the status bar and footer,
 * and the one handler of every menu command and toolbar button.
 */
public class MainFrame2 extends MainWindow implements ActionCallback, ToolBarHost {

    /** The menu command each toolbar button stands for (by its tooltip, the label of that command); 0: none. */
    private static final int[] TOOLBAR_COMMANDS = { 0, 12, 13, 15, 16, 19, 20, 22, 23, 24, 25, 0, 0, 0, 30 };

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

    JdbcDatabase database;
    /** The program's own TCP listener (started once the server password is set); the session monitor probes it. */
    calypso.TcpServer.TcpSessionManager connection = new calypso.TcpServer.TcpSessionManager();
    boolean loggedIn;

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** The session monitor found the program's TCP listener no longer answering: start it again. */
    public void handleConnectionLost() {
        connection.stop();
        connection.start();
    }

    public static void main(String[] args) {
        Thread splash = new Thread(SplashFrame::new);
        splash.setDaemon(true);
        splash.start();
        SwingUtilities.invokeLater(MainFrame2::new);
    }

    public MainFrame2() {
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowCloseListener(this));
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
    }

    public void actionPerformed(int command) {
        switch (command) {
        // area cases end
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

    public void setControlsEnabled(boolean enabled) {
        menuBar.setEnabled(enabled);
        if (toolBar != null) toolBar.setEnabled(enabled);
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    /** Ends the program (window closing, or the file menu's last item). */
    public void close() {
        dispose();
        System.exit(0);
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static boolean isPrimaryActionEnabled(MainFrame2 frame) {
        return true;
    }

    static boolean isSecondaryActionEnabled(MainFrame2 frame) {
        return true;
    }

    public Vector getSettings() {
        return new Vector();
    }
}
