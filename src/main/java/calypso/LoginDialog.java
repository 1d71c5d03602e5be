package calypso;

import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * The owner of SecondaryFieldFocusListener: a dialog with the user name field it focuses on opening. Not the
 * re-login dialog calypso.Security.LoginDialog.
 */
public class LoginDialog extends JDialog {
    JTextField nameField = new JTextField();
}
