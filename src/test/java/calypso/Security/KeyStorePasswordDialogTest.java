package calypso.Security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import calypso.Session;
import calypso.Network.Dialogs.NetworkDialogsTest;
import calypso.TcpServer.TcpSessionManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class KeyStorePasswordDialogTest {
    final List<Object> executed = new ArrayList<>();

    /** The settings store as the dialog sees it: every execute is recorded. */
    Session store() {
        return (Session) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Session.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("execute")) executed.add(args[0]);
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
    }

    /** OK with a new password stores it and starts the server; here the keystore type is hidden, so it says so instead. */
    @Test(timeout = 30000)
    public void okThatCannotStoreThePasswordSaysSoAndStartsNoServerCancelHides() throws Exception {
        TcpSessionManager server = new TcpSessionManager();
        KeyStorePasswordDialog dialog = new KeyStorePasswordDialog(null, store(), false, server);
        dialog.setVisible(true);
        dialog.cancelButton.doClick();
        assertFalse(dialog.isVisible());
        assertTrue(executed.isEmpty());
        assertFalse(server.isStarted());

        dialog.setVisible(true);
        dialog.passwordField.setText("234567");
        dialog.confirmField.setText("234567");
        SwingUtilities.invokeLater(() -> dialog.okButton.doClick());
        assertNotNull(NetworkDialogsTest.messageShown(200));
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(dialog.isVisible());
        assertTrue(executed.isEmpty()); // the "not default" flag is not saved
        assertFalse(server.isStarted());
        dialog.dispose();
    }
}
