package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calypso.Network.Protocol.Packet;
import calypso.Network.Protocol.RecordPacket;
import calypso.Network.Sockets.SocketConnection;

import java.awt.Window;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.Test;

/** The sync with the user's record server, started by the server dialog's sync button, against the stand-in server. */
public class BackgroundTaskTest {
    @ClassRule
    public static final TestDatabase.Server server = new TestDatabase.Server();

    /**
     * A local database knowing user alice's sync session "main" (user 77 on this machine) and one synced record. The
     * task's two lookups of the session have hidden SQL: what is left of them is the user's name, then the user's id.
     */
    static class Store extends JdbcDatabase {
        final List<String> queries = new CopyOnWriteArrayList<>();
        volatile int commits;

        Store() throws ConnectionFailedException {
        }

        public void connect() {
        }

        public Vector query(String sql, Vector columns) {
            queries.add(sql);
            Vector rows = new Vector();
            if (sql.equals("alice")) rows.add(TestDatabase.row("u1"));
            if (sql.equals("u1")) rows.add(TestDatabase.row("u1", "main"));
            return rows;
        }

        public Vector queryPrepared(String sql, Object[] values, Vector columns) {
            queries.add(sql);
            Vector rows = new Vector();
            if (sql.contains("FROM SYNC_SESSION")) rows.add(TestDatabase.row("127.0.0.1", "77", "Main", "0", "", "0"));
            if (sql.startsWith("SELECT NAME, ID FROM SYNC_RECORD")) rows.add(TestDatabase.row("rec1", "5"));
            return rows;
        }

        public boolean executeUpdate(String sql) {
            return true;
        }

        public boolean executePrepared(String sql, Object[] values) {
            return true;
        }

        public boolean executeBatch(Vector batch) {
            return true;
        }

        public void setAutoCommitWithRetry(boolean state) {
        }

        public void commit() {
            commits++;
        }

        public void rollback() {
        }

        public void disconnect() {
        }
    }

    @Test
    public void syncTakesTheServersRecordsSendsTheLocalOnesAndRefreshes() throws Exception {
        Packet p = new Packet(77L, RecordPacket.CODE);
        p.putLong(10L);
        p.putText("record10");
        p.putInt(3);
        p.putVector(new Vector());
        new SocketConnection().sendAndReceive(48, p.toBytes(), 2000, "127.0.0.1", 9734);
        Store store = new Store();
        ServerDialog dialog = new ServerDialog(null, store);
        try {
            dialog.session = new UserSession(store, "alice");
            SwingUtilities.invokeAndWait(() -> dialog.syncButton.doClick());
            for (int i = 0; i < 400 && !dialog.isEnabled(); i++) {
                Thread.sleep(50);
                SwingUtilities.invokeAndWait(() -> { });
            }
            SwingUtilities.invokeAndWait(() -> { });
            assertTrue(dialog.isEnabled());
            assertTrue(dialog.succeeded);
            // the server's record 10 (count 3) was applied: its status was read back
            assertTrue(store.queries.contains("SELECT STATUS FROM SYNC_RECORD WHERE ID = ?"));
            assertEquals(1, store.commits);
            assertEquals("rec1", dialog.multimediaTab.getModel().getElementAt(0));
        } finally {
            for (Window w : Window.getWindows()) w.dispose();
        }
    }
}
