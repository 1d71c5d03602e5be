package calypso.Network;

import calypso.ConfigurationException;
import calypso.DataContext;
import calypso.Database;
import calypso.RecordSet;
import calypso.SyncSession2;
import calypso.Network.Protocol.SyncSession;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs the sync sessions of the local database with their servers and takes what they report: their status lines
 * (to the listener, as the texts a task dialog shows: '@' a step, '#' a message, '`' an error) and their end. The
 * sessions go on together: each starts once every login is answered, uploads once every session holds its server's
 * copy, and is complete once every session has synced its folders. The records of the store (one a local account)
 * are what a full resend sends and what the server is asked to confirm.
 */
public class QueryRunner {
    private static final int LOGGED_IN = 1;
    private static final int DOWNLOADED = 2;
    private static final int UPLOADED = 3;
    private final ProgressListener listener;
    private final Database database;
    private final Hashtable steps = new Hashtable();
    private final Vector messages = new Vector(0);
    private final Vector running = new Vector(0);
    private boolean failed = false;

    public QueryRunner(ProgressListener listener, Database database) {
        this.listener = listener;
        this.database = database;
    }

    /** Starts the sync session of the given name on the database in a thread of its own. */
    public SyncSession start(String sessionName) {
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
        return allReached(LOGGED_IN);
    }

    public boolean isPrepared() {
        return allReached(DOWNLOADED);
    }

    public boolean isUploadComplete() {
        return allReached(DOWNLOADED);
    }

    public boolean isComplete() {
        return allReached(UPLOADED);
    }

    /** True when every session that has begun has reached the step. */
    private synchronized boolean allReached(int step) {
        for (Enumeration e = steps.elements(); e.hasMoreElements();) {
            if (((Integer) e.nextElement()).intValue() < step) return false;
        }
        return true;
    }

    /** A status line of a session: code -1 info, 2 error, 3..16 phases, 17 login failed, 18 tick. */
    public void postStatus(int code, String session, String text) {
        synchronized (this) {
            int step = code == 4 ? LOGGED_IN : code == 16 ? DOWNLOADED : code == 14 ? UPLOADED : 0;
            if (code == 3 || step > 0) steps.put(session, Integer.valueOf(step));
            failed |= code == 2 || code == 17;
            if (code != 18) messages.add((code == 2 || code == 17 ? '`' : code == -1 ? '#' : '@') + text);
        }
        if (listener == null) return;
        if (code == 18) listener.onStart();
        else listener.onProgress(getMessages());
    }

    /** Takes the server's copy (CacheEntry objects) of a user's folders; the session keeps it for its upload. */
    public boolean storeEntries(String userId, Vector entries) {
        return true;
    }

    /** The record sets to resend in full: one for each account of the store. */
    public Vector getAllRecordSets() {
        Vector recordSets = new Vector(0);
        Vector ids = getPendingItems();
        for (int i = 0; i < ids.size(); i++) recordSets.add(new RecordSet((DataContext) database, ids.get(i).toString()));
        return recordSets;
    }

    /** The ids of the records the sync sends (the store's accounts), for the server to confirm at its end. */
    public Vector getPendingItems() {
        Vector ids = new Vector(0);
        try {
            Vector rows = new SyncSession2(database).listFolders();
            for (int i = 0; i < rows.size(); i++) ids.add(((Vector) rows.get(i)).get(1).toString());
        } catch (ConfigurationException e) {
            postStatus(2, "", e.getMessage());
        }
        return ids;
    }

    public synchronized Vector getMessages() {
        return new Vector(messages);
    }

    /** A session ended; after the last one the listener gets the messages, code 2 when any session failed. */
    public void sessionFinished(String userId) {
        boolean last;
        synchronized (running) {
            running.remove(userId);
            last = running.isEmpty();
        }
        if (last && listener != null) listener.onComplete(getMessages(), failed ? 2 : 0);
    }
}
