package calypso;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

import calypso.Configuration.UserSettings;
import calypso.Network.NetworkException;
import calypso.Network.Protocol.PingRequest;
import calypso.Network.Sockets.SocketConnection;

/**
 * The main window's connection to the user's server, retried while the connection dialog is up: once the server
 * answers a ping, or after the last try, the dialog closes (CloseDialogTask, FrameResetTask); after the last try the
 * status bar says the program is not connected (ShowPanelTask).
 */
class RetryTask extends TimerTask {
    static final int TRIES = 6;

    private final MainFrame2 owner;
    private int tries;

    RetryTask(MainFrame2 owner) {
        this.owner = owner;
    }

    static MainFrame2 getOwner(RetryTask task) {
        return task.owner;
    }

    public void run() {
        boolean answered;
        try {
            answered = new SocketConnection().sendAndReceive(24, new PingRequest().toBytes(), 5000,
                    UserSettings.serverName, 9734) != null;
        } catch (NetworkException e) {
            answered = false;
        }
        if (answered) {
            SwingUtilities.invokeLater(new LogoIconTask(owner));
        } else if (++tries < TRIES) {
            return;
        } else {
            SwingUtilities.invokeLater(new ShowPanelTask(this));
        }
        cancel();
        SwingUtilities.invokeLater(new CloseDialogTask(this));
        SwingUtilities.invokeLater(new FrameResetTask(owner));
    }
}
