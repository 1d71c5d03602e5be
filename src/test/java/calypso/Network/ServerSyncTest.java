package calypso.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import calypso.Network.Protocol.Packet;
import calypso.Network.Protocol.RecordPacket;
import calypso.Network.Sockets.SocketConnection;

import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.ClassRule;
import org.junit.Test;

import calypso.ConnectionFailedException;
import calypso.JdbcDatabase;
import calypso.TestDatabase;

/** Synchronize-by-calypso run by LoadingRunner through NetworkTask against the stand-in server on loopback. */
public class ServerSyncTest {
    @ClassRule
    public static final TestDatabase.Server server = new TestDatabase.Server();

    /** Uploads a record [record id, count] for the id as the sync session does. */
    static void upload(long id, long recordId, int count) throws Exception {
        Packet p = new Packet(id, RecordPacket.CODE);
        p.putLong(recordId);
        p.putText("record" + recordId);
        p.putInt(count);
        p.putVector(new Vector());
        new SocketConnection().sendAndReceive(48, p.toBytes(), 2000, "127.0.0.1", 9734);
    }

    /** A local database whose server items (ITEMS, ITEM_DETAIL rows [c1, revision, hex id, type]) are looked up by their id. */
    static DatabaseAccess database(final Vector details) {
        return (DatabaseAccess) Proxy.newProxyInstance(ServerSyncTest.class.getClassLoader(), new Class[] {DatabaseAccess.class},
                (proxy, method, args) -> {
                    if (method.getReturnType() != Vector.class) return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                    String sql = (String) args[0];
                    Object id = ((Object[]) args[1])[0];
                    Vector rows = new Vector();
                    if (sql.contains("FROM ITEM_DETAIL WHERE ITEM_ID = ?") && id.equals("601")) rows.addAll(details);
                    else if (sql.contains("FROM ITEMS WHERE ID = ?")) rows.add(row(id, "server" + id, ""));
                    return rows;
                });
    }

    static Vector row(Object... cells) {
        Vector v = new Vector();
        for (Object c : cells) v.add(c);
        return v;
    }

    @Test
    public void syncReportsEachServersDifferences() throws Exception {
        upload(601L, 10L, 3);
        upload(601L, 11L, 5);
        upload(602L, 12L, 9);
        // local: record A matches, B has revision 4 (server 5), C is missing on the server
        Vector details = new Vector();
        details.add(row("x", "3", "A", "1"));
        details.add(row("x", "4", "B", "1"));
        details.add(row("x", "1", "C", "1"));
        Vector servers = new Vector();
        servers.add(row("601", "127.0.0.1"));
        servers.add(row("602", "127.0.0.1"));
        Vector done = new LoadingRunner(null, new NetworkTask(database(details)), new ResponseQueue(), servers).getResults();
        // one row [server id, name, differences] a server: 601 has B at 5 and not C; 602 has C, of which nothing is local
        assertEquals(2, done.size());
        assertEquals(row("601", "server601", "[B 4 B 5, C 1 The record could not be read. ]"), stringRow((Vector) done.get(0)));
        assertEquals(row("602", "server602", "[The record could not be read.  C 9]"), stringRow((Vector) done.get(1)));
    }

    static Vector stringRow(Vector row) {
        return row(row.get(0), row.get(1), row.get(2).toString());
    }

    /** A server entry that the local store fails to write fails the apply. */
    @Test
    public void applyFailsWhenAnEntryCannotBeStored() throws Exception {
        upload(603L, 13L, 2);
        Vector replies = new Vector();
        replies.add(new ServerFetch(603L, "127.0.0.1").fetch());
        JdbcDatabase store = new JdbcDatabase() {
            public void connect() {
            }

            public boolean executePrepared(String sql, Object[] values) throws ConnectionFailedException {
                throw new ConnectionFailedException("closed");
            }
        };
        assertFalse(new ServerFetch(store).applyChanges(replies));
    }

    @Test
    public void fetchWithoutServerGivesNull() {
        System.setProperty("calypso.port.9734", "1");
        try {
            assertNull(new ServerFetch(501L, "127.0.0.1").fetch());
        } finally {
            System.setProperty("calypso.port.9734", "" + server.server.getPort());
        }
    }
}
