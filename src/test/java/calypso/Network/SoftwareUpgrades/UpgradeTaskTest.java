package calypso.Network.SoftwareUpgrades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calypso.Messages;
import calypso.Network.NetworkTask;
import calypso.Network.Protocol.UpgradeRequest;
import calypso.Network.Sockets.SocketConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import org.junit.ClassRule;
import org.junit.Test;

import calypso.TestDatabase;

/** One host upgraded by an UpgradeTask against the stand-in host on loopback: ping, upload, install, wait, ping. */
public class UpgradeTaskTest {
    @ClassRule
    public static final TestDatabase.Server server = new TestDatabase.Server();

    /** Takes the task's events; ends the wait for the host's restart at once. */
    static class Events extends UpgradeDownloader {
        final Vector states = new Vector();
        UpgradeTask task;

        Events() {
            super(new NetworkTask(), new Vector(), null, 0, false, null);
        }

        public synchronized void onTaskEvent(long session, int state, String note) {
            states.add(Integer.valueOf(state));
            if (state == 7) task.onTimeout();
        }
    }

    @Test
    public void hostIsPingedAndGetsThePartInstalled() throws Exception {
        long id = 912345L;
        File part = File.createTempFile("part", ".bin");
        part.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(new byte[] {1, 2, 3, 4, 5});
        }
        Vector args = new Vector();
        args.add(part);
        args.add(Integer.valueOf(1));
        args.add(part);
        args.add(part);
        // the task's work directory (named by the id) is there already
        File workDir = new File("" + id);
        workDir.mkdir();
        Events events = new Events();
        events.task = new UpgradeTask(new NetworkTask(), events, id, args, "127.0.0.1", false);
        events.task.run();

        assertEquals(Integer.valueOf(0), events.states.lastElement());
        assertTrue(!workDir.exists());
        byte[] reply = new SocketConnection().sendAndReceive(26, new UpgradeRequest(id, id).toBytes(), 2000, "127.0.0.1", 9734);
        assertEquals(Messages.getMessage(120), new UpgradeRequest(reply).getStatus());
    }
}
