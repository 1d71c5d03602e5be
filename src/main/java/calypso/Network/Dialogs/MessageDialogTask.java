package calypso.Network.Dialogs;

import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 *  Shows message dialog box
 *
 *  
 */
class MessageDialogTask extends TimerTask {

    String title = "";
    String message = "";
    Timer timer = null;
    JDialog dialog = null;
    private final ConnectionDialog owner;

    /**
     * Constructs a new message dialog task
     *
     * @param owner Parent dialog
     * @param title Dialog title
     * @param message Dialog message
     * @param timer Timer cancelled after the message is shown
     * @param dialog Dialog owning the message box
     */
    public MessageDialogTask(ConnectionDialog owner, String title, String message, Timer timer, JDialog dialog) {

        this.owner = owner;
        this.title = title;
        this.message = message;
        this.timer = timer;
        this.dialog = dialog;
    }

    public MessageDialogTask(ConnectionDialog owner, String title, String message, Timer timer, JFrame dialog) {

        this.owner = owner;
        this.title = title;
        this.message = message;
        this.timer = timer;
    }
    
    /**
     * Runs task
     */
    public void run() {

        JOptionPane.showMessageDialog(dialog, message, title, JOptionPane.ERROR_MESSAGE);

        timer.cancel();
    }
}
