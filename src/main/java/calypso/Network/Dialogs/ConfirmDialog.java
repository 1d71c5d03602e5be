package calypso.Network.Dialogs;

import calypso.AppState;
import calypso.Session;
import calypso.Network.NetworkTask;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Asks the user to confirm switching the optional feature on or off; OK takes the new state, Cancel keeps the old. */
public class ConfirmDialog extends JDialog {
    NetworkTask owner;
    Session session;
    boolean newState;
    JButton okButton = new JButton(DialogText.get(41));
    JButton cancelButton = new JButton(DialogText.get(40));

    public ConfirmDialog(NetworkTask owner, JFrame frame, Session session, boolean modal, String message,
            boolean newState) {
        super(frame, modal);
        this.owner = owner;
        this.session = session;
        this.newState = newState;
        JPanel buttonPanel = new JPanel(new FlowLayout());
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        getContentPane().add(new JLabel(message), BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AppState.setFeatureEnabled(ConfirmDialog.this.newState);
                setVisible(false);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        pack();
        setLocationRelativeTo(frame);
    }
}
