package calypso;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

import calypso.Utilities.LimitedDocument2;

/** Asks for the name of a new profile; OK takes it when it is given and not one of the existing names. */
public class ProfileDialog extends JDialog {
    final Vector existingNames;
    JTextField fourthField = new JTextField(new LimitedDocument2(), "", 15);
    JButton okButton = new JButton(Messages.getString(41));
    String result = "";

    public ProfileDialog(JFrame parent, Vector existingNames) {
        super(parent, true);
        this.existingNames = existingNames;
        okButton.addActionListener(e -> {
            String name = fourthField.getText().trim();
            if (name.length() > 0 && !existingNames.contains(name)) {
                result = name;
                setVisible(false);
            }
        });
        getContentPane().add(fourthField, BorderLayout.CENTER);
        getContentPane().add(okButton, BorderLayout.EAST);
        addWindowListener(new FourthComponentFocusListener(this));
        pack();
    }
}
