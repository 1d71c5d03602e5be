package calypso;

import javax.swing.JDialog;
import javax.swing.JTextField;

/** The owner of FourthComponentFocusListener: a dialog with the field it focuses on opening. */
public class ProfileDialog extends JDialog {
    JTextField fourthField = new JTextField();
}
