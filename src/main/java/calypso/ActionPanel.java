package calypso;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/** A small window with a text field; a click on its label takes the text as the result and hides it. */
public class ActionPanel extends JDialog {
    JTextField sixthField = new JTextField(20);
    JLabel actionLabel = new JLabel(Messages.getString(41));
    String result = "";

    public ActionPanel(JFrame parent) {
        super(parent, true);
        actionLabel.addMouseListener(new ClickAdapter(this));
        getContentPane().add(sixthField, BorderLayout.CENTER);
        getContentPane().add(actionLabel, BorderLayout.EAST);
        addWindowListener(new SixthComponentFocusListener(this));
        pack();
    }

    void activate() {
        result = sixthField.getText().trim();
        setVisible(false);
    }
}
