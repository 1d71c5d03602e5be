package calypso;

import javax.swing.JDialog;
import javax.swing.JTextField;

/** The owner of ClickAdapter and SixthComponentFocusListener: a click activates it, which hides it. */
public class ActionPanel extends JDialog {
    JTextField sixthField = new JTextField();

    void activate() {
        setVisible(false);
    }
}
