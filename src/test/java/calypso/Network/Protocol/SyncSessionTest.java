package calypso.Network.Protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calypso.Database;
import calypso.Network.CacheEntry;
import calypso.Network.ProgressListener;
import calypso.Network.QueryRunner;
import calypso.Network.Sockets.SocketConnection;

import java.lang.reflect.Proxy;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;

import calypso.TestDatabase;

/** A sync session started by QueryRunner against the stand-in server on loopback. */
public class SyncSessionTest {
    @ClassRule
    public static final TestDatabase.Server server = new TestDatabase.Server();

    /** A local store that knows the session "main" of user 77 on this machine, and nothing else. */
    static Database store() {
        return (Database) Proxy.newProxyInstance(SyncSessionTest.class.getClassLoader(),
                new Class[] {Database.class, calypso.DataContext.class}, (proxy, method, args) -> {
                    if (method.getReturnType() != Vector.class) return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                    Vector rows = new Vector();
                    if (String.valueOf(args[0]).contains("SYNC_SESSION")) {
                        Vector row = new Vector();
                        for (String cell : new String[] {"127.0.0.1", "77", "Main", "0", "", "0"}) row.add(cell);
                        rows.add(row);
                    }
                    return rows;
                });
    }

    @Test
    public void sessionLogsInReadsTheServersFoldersAndLogsOut() throws Exception {
        Vector row = new Vector();
        row.add("inbox");
        new SocketConnection().sendAndReceive(0, new FolderRequest(77L, "inbox", row).toBytes(), 2000, "127.0.0.1", 9734);

        final CountDownLatch finished = new CountDownLatch(1);
        QueryRunner runner = new QueryRunner(new ProgressListener() {
            public void onProgress(Vector results) {
            }

            public void onStart() {
            }

            public void onEnd() {
            }

            public void onComplete(Vector results, int code) {
                finished.countDown();
            }

            public void onAbort() {
            }
        });
        runner.start("main", store());
        assertTrue(finished.await(20, TimeUnit.SECONDS));

        Vector folders = runner.getEntries("77");
        assertEquals(1, folders.size());
        CacheEntry inbox = (CacheEntry) folders.get(0);
        assertEquals(1, inbox.getCount().intValue());
        // logged in (code 4 without a login failure 17), then logged out: the server holds no session of 77
        boolean loggedIn = false;
        for (Object line : runner.getStatus()) {
            int code = ((Integer) ((Vector) line).get(0)).intValue();
            assertTrue(code != 17);
            loggedIn |= code == 4;
        }
        assertTrue(loggedIn);
        byte[] reply = new SocketConnection().sendAndReceive(0, new SessionPacket(77L).toBytes(), 2000, "127.0.0.1", 9734);
        assertTrue(new SessionPacket(reply).isError());
    }
}
