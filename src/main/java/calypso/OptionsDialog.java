package calypso;

import javax.swing.JDialog;
import javax.swing.JTextField;

/** The owner of SecondComponentFocusListener: a dialog with the field it focuses on opening. */
public class OptionsDialog extends JDialog {
    JTextField secondField = new JTextField();
}
