package calypso.Network.Dialogs;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * A small dialog asking for a name; closing it hides it.
 */
class AddressDialog extends JDialog {

    JTextField nameField = new JTextField(20);

    AddressDialog(JFrame owner) {
        super(owner, true);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        getContentPane().add(nameField, BorderLayout.CENTER);
        addWindowListener(new DialogWindowListener(this));
        pack();
    }

    static void hideFor(AddressDialog dialog) {
        dialog.setVisible(false);
    }
}
