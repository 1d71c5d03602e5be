package calypso.tools.nvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calypso.ActionDispatcher;
import calypso.Database;
import calypso.tools.connection.ConnectionDialogTest;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

import stubs.EntryServer;

public class ServerSettingsDialogTest {
    final List<Vector> updates = new ArrayList<>();
    Vector rows = new Vector(List.of(new Vector(List.of("7", "alpha")), new Vector(List.of("9", "beta"))));

    /** The local database: every query gives the rows set (first the servers [id, name]); update batches are recorded. */
    Database store() {
        return (Database) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Database.class },
                (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "runQuery":
                        return new Vector(rows);
                    case "runUpdate":
                        updates.add((Vector) args[0]);
                        return Boolean.TRUE;
                    default:
                        return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                    }
                });
    }

    @Test(timeout = 20000)
    public void toolsCommandOpensTheServerSettings() throws Exception {
        ServerSettingsDialog dialog = ConnectionDialogTest.openFromMenu(ActionDispatcher.COMMAND_23, ServerSettingsDialog.class);
        assertTrue(dialog.isModal());
        dialog.dispose();
    }

    @Test
    public void applyAfterARenameSavesItOnceAndGoesOnToTheOtherEdits() {
        ServerSettingsDialog dialog = new ServerSettingsDialog(null, store());
        assertEquals(2, dialog.valueList.size());
        dialog.valueList.set(1, "gamma");
        dialog.markModified();

        assertTrue(ServerSettingsDialog.commitAllOf(dialog));
        assertEquals(1, updates.size());
        assertEquals(1, updates.get(0).size()); // only the renamed server
        assertFalse(dialog.isModified());

        assertTrue(ServerSettingsDialog.commitAllOf(dialog));
        assertEquals(1, updates.size());
        dialog.dispose();
    }

    @Test(timeout = 20000)
    public void liveEntriesAreAskedOfTheServersEntryService() throws Exception {
        EntryServer server = new EntryServer(0);
        server.start();
        server.put(3, 4, 1, "alpha", "x");
        server.put(3, 4, 2, "beta", "y");
        System.setProperty("calypso.port.5194", String.valueOf(server.getPort()));
        List<String> logged = new ArrayList<>();
        Logger.getLogger(ServerSettingsDialog.class.getName()).addHandler(new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        ServerSettingsDialog dialog = new ServerSettingsDialog(null, store());
        rows = new Vector(List.of(new Vector(List.of("3", "4", "1")))); // the server's entry groups [group, item, start]
        ServerSettingsDialog.loadEntriesOf(dialog, "127.0.0.1");
        assertTrue(logged.toString(), logged.stream().anyMatch(m -> m.contains("1 entries of 3.4")));
        server.close();
        System.clearProperty("calypso.port.5194");
        dialog.dispose();
    }
}
