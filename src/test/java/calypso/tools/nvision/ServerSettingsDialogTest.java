package calypso.tools.nvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calypso.ActionDispatcher;
import calypso.ConnectionFailedException;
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
    boolean closed;

    /**
     * The local database: every query gives the rows set (first the servers [id, name]); update batches are recorded.
     * Once it is closed, updates and look-ups fail.
     */
    Database store() {
        return (Database) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Database.class },
                (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "runQuery":
                        return new Vector(rows);
                    case "query":
                        if (closed) throw new ConnectionFailedException("closed");
                        return null;
                    case "runUpdate":
                        if (closed) throw new ConnectionFailedException("closed");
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

    /** A rename that the database fails to write makes Apply fail, and it stays to be saved. */
    @Test
    public void applyFailsWhenTheRenameCannotBeWritten() {
        closed = true;
        ServerSettingsDialog dialog = new ServerSettingsDialog(null, store());
        dialog.valueList.set(1, "gamma");
        dialog.markModified();

        assertFalse(ServerSettingsDialog.commitAllOf(dialog));
        assertTrue(dialog.isModified());
        dialog.dispose();
    }

    /** A rename whose duplicate-name check fails on the database is not applied. */
    @Test
    public void renameFailsWhenItsNameCannotBeChecked() {
        closed = true;
        RenameDialog dialog = new RenameDialog(null, store(), "alpha"); // its layout stops before the name is shown
        dialog.nameLabel.setText("alpha");
        dialog.nameField.setText("gamma");

        assertFalse(RenameDialog.applyFrom(dialog));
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
