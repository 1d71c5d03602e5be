package calypso.Security;

import calypso.LocalizedStrings;
import calypso.MainFrame2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/** The re-login dialog the session monitor opens: the server password unlocks the session, Cancel dismisses it. */
public class LoginDialog extends JDialog {
    JPasswordField passwordField = new JPasswordField(15);
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    private final SessionMonitor monitor;

    public LoginDialog(MainFrame2 frame, boolean modal, SessionMonitor monitor) {
        super(frame, LocalizedStrings.get(260), modal);
        this.monitor = monitor;
        JPanel fieldPanel = new JPanel(new FlowLayout());
        fieldPanel.add(new JLabel(LocalizedStrings.get(261)));
        fieldPanel.add(passwordField);
        JPanel buttonPanel = new JPanel(new FlowLayout());
        okButton.setText(LocalizedStrings.get(41));
        cancelButton.setText(LocalizedStrings.get(40));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        getContentPane().add(fieldPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        okButton.addActionListener(new DialogActionListener(this));
        cancelButton.addActionListener(new DialogCancelListener(this));
        passwordField.addKeyListener(new EnterKeyListener(this));
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        pack();
        setLocationRelativeTo(frame);
    }

    void onOkPressed(ActionEvent e) {
        checkPassword();
    }

    void onCancelPressed(ActionEvent e) {
        monitor.dismissDialog(this);
    }

    void checkPassword() {
        boolean valid = false;
        try {
            valid = KeystoreVerifier.verifyKeystore(passwordField.getPassword());
        } catch (Exception ex) {
            System.err.println(ex);
        }
        passwordField.setText("");
        if (valid) {
            setVisible(false);
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, LocalizedStrings.get(268), LocalizedStrings.get(266),
                    JOptionPane.ERROR_MESSAGE);
            passwordField.requestFocus();
        }
    }
}
