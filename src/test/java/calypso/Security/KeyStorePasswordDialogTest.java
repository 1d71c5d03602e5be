package calypso.Security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calypso.Session;
import calypso.TcpServer.TcpSessionManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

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

    @Test(timeout = 30000)
    public void okSetsThePasswordAndStartsTheServerCancelDoesNot() {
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
        dialog.okButton.doClick();
        assertFalse(dialog.isVisible());
        assertEquals(1, executed.size()); // the "not default" flag (its SQL is hidden)
        assertTrue(server.isStarted());
        server.stop();
        dialog.dispose();
    }
}
