package calypso;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The servers of the local store; Retry loads them again, at most once per retry period (5 s). */
public class NetworkListDialog extends JDialog {
    static final long RETRY_PERIOD = 5000;
    final Database database;
    JList serverList = new JList(new DefaultListModel());
    JButton retryButton = new JButton();
    JButton closeButton = new JButton(Messages.getString(41));
    Timer retryTimer;
    boolean retrying;

    public NetworkListDialog(JFrame parent, Database database) {
        super(parent, true);
        this.database = database;
        retryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                retry();
            }
        });
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(retryButton);
        buttons.add(closeButton);
        getContentPane().add(new JScrollPane(serverList), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        addWindowListener(new TenthComponentFocusListener(this));
        load();
        pack();
    }

    void load() {
        DefaultListModel model = (DefaultListModel) serverList.getModel();
        model.clear();
        try {
            Vector rows = new ServerSync(database).queryIndex();
            for (int i = 0; i < rows.size(); i++) model.addElement(((Vector) rows.get(i)).get(0));
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    /** Loads the list again unless a retry period is running; then starts one. */
    void retry() {
        if (retrying) return;
        retrying = true;
        load();
        retryTimer = new Timer(true);
        retryTimer.schedule(new StopTimerTask(this), RETRY_PERIOD);
    }
}
