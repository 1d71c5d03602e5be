package calypso;

import calypso.Configuration.UserSettings;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * The login dialog's user name (the name of the settings); on opening, the keyboard focus goes to the name
 * (SecondaryFieldFocusListener). Not the re-login dialog calypso.Security.LoginDialog, which asks only the password.
 */
public class LoginDialog extends JDialog {
    JTextField nameField = new JTextField(UserSettings.userName, 15);

    public LoginDialog(Frame owner) {
        super(owner, true);
        getContentPane().add(nameField, BorderLayout.CENTER);
        addWindowListener(new SecondaryFieldFocusListener(this));
        pack();
    }
}
