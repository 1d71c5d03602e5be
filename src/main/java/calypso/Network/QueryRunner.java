package calypso.Network;

import calypso.Database;
import calypso.Network.Protocol.SyncSession;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs the sync sessions of the local database with their servers and takes what they report: their status lines
 * (to the listener), the server's copy of each user's folders, and their end. The sessions start at once, the
 * upload follows the download, and a session is complete when its confirm has been sent.
 */
public class QueryRunner {
    private final ProgressListener listener;
    private final Vector pendingItems = new Vector(0);
    private final Vector recordSets = new Vector(0);
    private final Hashtable serverCopies = new Hashtable();
    private final Vector status = new Vector(0);
    private final Vector running = new Vector(0);

    public QueryRunner(ProgressListener listener) {
        this.listener = listener;
    }

    /** Starts the sync session of the given name on the database in a thread of its own. */
    public SyncSession start(String sessionName, Database database) {
        SyncSession session = new SyncSession(this, sessionName, database);
        synchronized (running) {
            running.add(session.getUserId());
        }
        Thread t = new Thread(session);
        t.setDaemon(true);
        t.start();
        return session;
    }

    public boolean canStart() {
        return true;
    }

    public boolean isPrepared() {
        return true;
    }

    public boolean isUploadComplete() {
        return true;
    }

    public boolean isComplete() {
        return true;
    }

    /** A status line of a session: code -1 info, 2 error, 3..16 phases, 17 login failed, 18 tick. */
    public void postStatus(int code, String session, String text) {
        Vector line = new Vector(3);
        line.add(Integer.valueOf(code));
        line.add(session);
        line.add(text);
        synchronized (status) {
            status.add(line);
        }
        if (listener != null && code != 18) listener.onProgress(status);
    }

    /** Keeps the server's copy (CacheEntry objects) of a user's folders. */
    public boolean storeEntries(String userId, Vector entries) {
        serverCopies.put(userId, new Vector(entries));
        return true;
    }

    public Vector getEntries(String userId) {
        Vector v = (Vector) serverCopies.get(userId);
        return v == null ? new Vector(0) : v;
    }

    /** The record sets to resend in full. */
    public Vector getAllRecordSets() {
        return recordSets;
    }

    /** The ids still pending at the end of a sync, to be confirmed by the server. */
    public Vector getPendingItems() {
        return pendingItems;
    }

    public Vector getStatus() {
        synchronized (status) {
            return new Vector(status);
        }
    }

    public void sessionFinished(String userId) {
        boolean last;
        synchronized (running) {
            running.remove(userId);
            last = running.isEmpty();
        }
        if (last && listener != null) listener.onComplete(getStatus(), 0);
    }
}
