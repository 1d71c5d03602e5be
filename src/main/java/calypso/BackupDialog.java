package calypso;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

/** Asks for the folder a backup goes to; OK takes the path when one is given. */
public class BackupDialog extends JDialog {
    JTextField targetField = new JTextField(25);
    JButton okButton = new JButton(Messages.getString(41));
    String result = "";

    public BackupDialog(JFrame parent) {
        super(parent, true);
        okButton.addActionListener(e -> {
            if (targetField.getText().trim().length() > 0) {
                result = targetField.getText().trim();
                setVisible(false);
            }
        });
        getContentPane().add(targetField, BorderLayout.CENTER);
        getContentPane().add(okButton, BorderLayout.EAST);
        addWindowListener(new SeventhComponentFocusListener(this));
        pack();
    }
}
