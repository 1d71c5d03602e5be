package calypso;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

/** Asks for one line of text: Enter takes it as the result and hides the window. */
public class ListPanelW extends JDialog {
    JTextField fifthField = new JTextField(20);
    String result = "";

    public ListPanelW(JFrame parent) {
        super(parent, true);
        fifthField.addKeyListener(new EnterKeyHandler(this));
        getContentPane().add(fifthField, BorderLayout.CENTER);
        addWindowListener(new FifthComponentFocusListener(this));
        pack();
    }

    static void handleEnter(ListPanelW window) {
        window.result = window.fifthField.getText().trim();
        window.setVisible(false);
    }
}
