package calypso;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

import calypso.Utilities.LimitedDocument3;

/** Asks for a number (up to 5 digits) with a default; OK takes it. */
public class OptionsDialog extends JDialog {
    JTextField secondField = new JTextField(new LimitedDocument3(5), "", 6);
    JButton okButton = new JButton(Messages.getString(41));
    int result;

    public OptionsDialog(JFrame parent, int defaultValue) {
        super(parent, true);
        result = defaultValue;
        secondField.setText(String.valueOf(defaultValue));
        okButton.addActionListener(e -> {
            if (secondField.getText().length() > 0) {
                result = Integer.parseInt(secondField.getText());
                setVisible(false);
            }
        });
        getContentPane().add(secondField, BorderLayout.CENTER);
        getContentPane().add(okButton, BorderLayout.EAST);
        addWindowListener(new SecondComponentFocusListener(this));
        pack();
    }
}
