package calypso.Network.Dialogs;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The dialog shown while the program connects: a list of the available entries, a button that adds the one
 * clicked, and drag and drop from the list (mode 1 copy, 2 move). It closes once the connection is done.
 */
public class ConnectionDialog extends JDialog {

    DefaultListModel availableModel = new DefaultListModel();
    JList availableList = new JList(availableModel);
    /** The field that has the focus when the dialog opens. */
    public final JList firstField = availableList;
    JButton addEntryButton = new JButton();
    private int actionMode = 0;

    public ConnectionDialog(JFrame owner) {
        super(owner, false);
        addEntryButton.setEnabled(false);
        availableList.addMouseListener(new ClickEnableAdapter(this));
        availableList.addMouseMotionListener(new DragMoveListener(this));
        getContentPane().add(new JScrollPane(availableList), BorderLayout.CENTER);
        getContentPane().add(addEntryButton, BorderLayout.SOUTH);
        pack();
    }

    /** Selects the entry under the mouse in the available list. */
    void onAvailableMouse(MouseEvent e) {
        int index = availableList.locationToIndex(e.getPoint());
        if (index >= 0) {
            availableList.setSelectedIndex(index);
        }
    }

    static void setActionMode(ConnectionDialog dialog, int mode) {
        dialog.actionMode = mode;
    }

    /** True if a drag had set an action that was not carried out; the action is dropped. */
    public boolean consumePendingAction() {
        boolean pending = actionMode != 0;
        actionMode = 0;
        return pending;
    }

    /** The connection is done: the dialog closes. */
    public void enableCloseWhenDone() {
        setVisible(false);
    }
}
