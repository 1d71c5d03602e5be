package calypso.tools.ldap;

import static org.junit.Assert.assertEquals;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class LdapQueryPanelTest {

    /** checkInput as the directory step of the wizard runs it, each error box closed once it shows. */
    static int check(LdapQueryPanel panel) throws Exception {
        Thread closer = new Thread(() -> {
            try {
                while (true) {
                    for (Window w : Window.getWindows()) {
                        try {
                            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
                                SwingUtilities.invokeLater(w::dispose);
                        } catch (RuntimeException disposed) {
                            // the box went away while it was looked at (its root pane is gone)
                        }
                    }
                    Thread.sleep(50);
                }
            } catch (InterruptedException e) {
                // checked
            }
        });
        closer.start();
        try {
            return panel.checkInput();
        } finally {
            closer.interrupt();
        }
    }

    @Test(timeout = 20000)
    public void theHostIsRequiredAndThePortMustBeAPortNumber() throws Exception {
        LdapQueryPanel panel = new LdapQueryPanel();
        panel.portField.setText("389");
        assertEquals(1, check(panel));

        panel.hostField.setText("ldap.example.org");
        panel.portField.setText("65536");
        assertEquals(2, check(panel));

        panel.portField.setText("65535");
        assertEquals(3, check(panel)); // the port is taken; the user is asked for next
    }
}
