package calypso.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import calypso.Network.Protocol.Packet;
import calypso.Network.Protocol.ProtocolMessage3;
import calypso.Network.Protocol.RecordPacket;
import calypso.Network.Sockets.SocketConnection;

import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.ClassRule;
import org.junit.Test;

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

    /** A local database whose detail rows [c1, revision, hex id, type] are the given ones. */
    static DatabaseAccess database(final Vector details) {
        return (DatabaseAccess) Proxy.newProxyInstance(ServerSyncTest.class.getClassLoader(), new Class[] {DatabaseAccess.class},
                (proxy, method, args) -> {
                    if (method.getReturnType() != Vector.class) return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                    String sql = (String) args[0];
                    Vector rows = new Vector();
                    if (sql.contains("ITEM_DETAIL")) rows.addAll(details);
                    else if (sql.contains("ITEMS")) rows.add(row("7", "local", "7"));
                    return rows;
                });
    }

    static Vector row(Object... cells) {
        Vector v = new Vector();
        for (Object c : cells) v.add(c);
        return v;
    }

    @Test
    public void fetchReadsBackTheServersRecords() throws Exception {
        upload(501L, 10L, 3);
        ProtocolMessage3 reply = (ProtocolMessage3) new ServerFetch(501L, "127.0.0.1").fetch();
        assertNotNull(reply);
        Vector entry = (Vector) reply.getEntries().get(0);
        assertEquals(Integer.valueOf(3), entry.get(0));
        assertEquals(Long.valueOf(10L), entry.get(4));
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
        assertEquals(2, done.size());
        ServerSync first = (ServerSync) done.get(0);
        ServerSync second = (ServerSync) done.get(1);
        assertEquals("601", first.getServerIdText());
        assertEquals("602", second.getServerIdText());
        assertEquals(2, first.getResults().size());
        ResultEntry changed = (ResultEntry) first.getResults().get(0);
        assertEquals("B", changed.getLocalId());
        assertEquals("4", changed.getLocalRevision());
        assertEquals("5", changed.getRemoteRevision());
        assertEquals("C", ((ResultEntry) first.getResults().get(1)).getLocalId());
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
