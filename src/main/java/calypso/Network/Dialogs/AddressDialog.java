package calypso.Network.Dialogs;

import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * The owner of DialogWindowListener: a dialog asking for a name; closing it hides it.
 */
class AddressDialog extends JDialog {

    JTextField nameField = new JTextField();

    static void hideFor(AddressDialog dialog) {
        dialog.setVisible(false);
    }
}
