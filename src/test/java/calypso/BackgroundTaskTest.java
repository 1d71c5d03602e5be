package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calypso.Network.Protocol.FileListRequest;
import calypso.Network.Protocol.Packet;
import calypso.Network.Protocol.ProtocolMessage3;
import calypso.Network.Protocol.RecordPacket;
import calypso.Network.Sockets.SocketConnection;

import java.awt.Window;
import java.util.Arrays;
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
            if (sql.contains("FROM ACCOUNTS")) rows.add(TestDatabase.row("alice", "1"));
            if (sql.contains("FROM ACCOUNTS")) rows.add(TestDatabase.row("bob", "2"));
            return rows;
        }

        public Vector queryPrepared(String sql, Object[] values, Vector columns) {
            queries.add(sql);
            Vector rows = new Vector();
            if (sql.contains("FROM SYNC_SESSION")) rows.add(TestDatabase.row("127.0.0.1", "77", "Main", "0", "", "0"));
            if (sql.startsWith("SELECT NAME, ID FROM SYNC_RECORD")) rows.add(TestDatabase.row("rec1", "5"));
            if (sql.contains("FROM ACCOUNTS WHERE ID = ?")) rows.add(TestDatabase.row(values[0].equals(1) ? "alice" : "bob", "pw" + values[0], values[0]));
            if (sql.contains("FROM ACCOUNT_ENTRIES WHERE ACCOUNT = ?")) rows.add(TestDatabase.row("value" + values[0]));
            if (sql.contains("FROM ACCOUNT_ENTRIES WHERE ACCOUNT = ?") && values[0].equals(1)) rows.add(TestDatabase.row("more"));
            return rows;
        }

        public boolean executeUpdate(String sql) {
            return true;
        }

        public boolean executePrepared(String sql, Object[] values) {
            queries.add(sql + " " + Arrays.asList(values));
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
            // the server's record 10 (count 3) was applied to the session's server record
            assertTrue(store.queries.contains("UPDATE SYNC_RECORD SET CHANGED = ?, REVISION = ?, RETRIES = ? WHERE ID = ? [10, 3, 3, 77]"));
            // the local accounts went to the server as folders of their names, each with its entries
            byte[] reply = new SocketConnection().sendAndReceive(FileListRequest.REQUEST_TYPE, new FileListRequest(77L).toBytes(), 2000, "127.0.0.1", 9734);
            Vector names = new Vector();
            for (Object folder : new FileListRequest(reply).getFiles()) names.add(((Vector) folder).get(0));
            assertEquals(TestDatabase.row("alice", "bob"), names);
            reply = new SocketConnection().sendAndReceive(0, new ProtocolMessage3(77L).toBytes(), 2000, "127.0.0.1", 9734);
            Vector counts = new Vector();
            for (Object record : new ProtocolMessage3(reply).getEntries()) counts.add(((Vector) record).get(1) + " " + ((Vector) record).get(0));
            assertEquals(TestDatabase.row("record10 3", "alice 2", "bob 1"), counts);
            assertEquals(1, store.commits);
            assertEquals("rec1", dialog.multimediaTab.getModel().getElementAt(0));
        } finally {
            for (Window w : Window.getWindows()) w.dispose();
        }
    }
}
