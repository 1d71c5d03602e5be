package calypso.tools.multimedia;

import static org.junit.Assert.assertEquals;

import calypso.Database;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class ConnectionWorkerTest {

    private static Vector row(Object... cells) {
        return new Vector(Arrays.asList(cells));
    }

    /** The local store: two entries with bit 6 set in both flags (check bits 1,0,1), both used by item 7 on this machine. */
    private static Database store(List<String> calls) {
        return (Database) Proxy.newProxyInstance(Database.class.getClassLoader(), new Class[] {Database.class}, (proxy, method, args) -> {
            calls.add(method.getName());
            switch (method.getName()) {
            case "query":
                return row(row("1", "64", "1", "0", "1", "64"), row("2", "64", "1", "0", "1", "64"));
            case "queryWithParams":
                return ((Vector) args[2]).contains("C1") ? row(row("7", ((Object[]) args[1])[0])) : row(row("7", "127.0.0.1", ""));
            default:
                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
            }
        });
    }

    /** A peer that answers each check with the request itself, its check byte changed by the given amount. */
    private static int peer(int change) throws Exception {
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                while (true) {
                    in.readInt();
                    byte[] payload = new byte[in.readInt()];
                    in.readFully(payload);
                    payload[22] += change;
                    out.writeInt(payload.length);
                    out.write(payload);
                    out.flush();
                }
            } catch (Exception e) {
                // the worker has closed the connection
            }
        });
        thread.setDaemon(true);
        thread.start();
        return server.getLocalPort();
    }

    /** Verifying the entries commits when every peer echoes the check value, and rolls back on a mismatch. */
    @Test
    public void verifyCommitsOnMatchingRepliesOnly() throws Exception {
        for (int change = 0; change < 2; change++) {
            System.setProperty("calypso.port.9734", "" + peer(change));
            List<String> calls = new CopyOnWriteArrayList<>();
            SelectionPanel panel = new SelectionPanel(null, "1", store(calls));
            new ConnectionWorker(panel, 1).run();
            assertEquals(change == 0 ? "commit" : "rollback", calls.get(calls.size() - 2));
        }
        System.clearProperty("calypso.port.9734");
    }
}
