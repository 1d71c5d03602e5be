package calypso;

import javax.swing.JDialog;
import javax.swing.JTextField;

/** The owner of SeventhComponentFocusListener: a dialog with the field it focuses on opening. */
public class BackupDialog extends JDialog {
    JTextField targetField = new JTextField();
}
