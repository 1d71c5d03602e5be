package calypso;

import javax.swing.JButton;
import javax.swing.JDialog;

/** The owner of NinthComponentFocusListener: a dialog with the Close button it focuses on opening. */
public class ItemListDialog extends JDialog {
    JButton closeButton = new JButton();
}
