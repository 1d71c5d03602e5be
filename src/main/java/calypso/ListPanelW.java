package calypso;

import javax.swing.JDialog;
import javax.swing.JTextField;

/** The owner of EnterKeyHandler and FifthComponentFocusListener: Enter in its field hides it. */
public class ListPanelW extends JDialog {
    JTextField fifthField = new JTextField();

    static void handleEnter(ListPanelW window) {
        window.setVisible(false);
    }
}
