package calypso.Network;

import calypso.Database;
import calypso.Network.SoftwareUpgrades.UpgradeDownloader;
import calypso.tools.connection.ConnectionListener;

import java.io.File;
import java.util.Vector;

/**
 * The link to the servers that the dialogs hand on: it runs the network jobs over rows [id, host, name, ...] in
 * threads of their own and tells a listener of their progress and results.
 */
public class NetworkTask implements ClientContext {
    /** the local database the jobs read (may be null) */
    private DatabaseAccess database = null;
    /** who is told of the progress of the running job */
    private ProgressListener listener = null;
    /** the rows [id, host, ...] the running job works on */
    private Vector records = new Vector(0);
    private volatile boolean stopRequested = false;
    private volatile boolean cancelled = false;
    private String lastError = "";
    private final Vector connectionListeners = new Vector(0);

    public NetworkTask() {
    }

    public NetworkTask(DatabaseAccess database) {
        this.database = database;
    }

    public DatabaseAccess getDatabase() {
        return database;
    }

    /**
     * Runs the sync of the given rows [id, host] (ServerSync) in a thread of its own; the listener hears of its
     * progress and gets the results through onComplete.
     */
    public void startWithHandler(ProgressListener inListener, ResponseQueue inQueue, Vector args) {
        listener = inListener;
        records = args == null ? new Vector(0) : args;
        stopRequested = false;
        final Syncable job = new ServerSync(database, this);
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    job.sync();
                } catch (RuntimeException e) {
                    lastError = e.toString();
                    if (listener != null) listener.onAbort();
                    deliverResultCode(new Vector(0), 2);
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** NetworkTaskDialog's send job (operation 3): the outgoing sync of each chosen row's session (named in [2]). */
    public void startSend(ProgressListener inListener, Vector rows, boolean all) {
        QueryRunner runner = new QueryRunner(inListener, (Database) database);
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.get(i);
            if (row.size() > 2) runner.start(row.get(2).toString());
        }
    }

    /** NetworkTaskDialog's query job (operation 22): compares the chosen rows' records with their servers (ServerSync). */
    public void startQuery(ProgressListener inListener, Vector rows, boolean all) {
        startWithHandler(inListener, null, rows);
    }

    /**
     * NetworkTaskDialog's batch job (operation 7): takes each chosen row's entries from its server into the database
     * (ServerFetch); code 2 when a server gave none or they were not all applied.
     */
    public void startBatch(ProgressListener inListener, final Vector rows, boolean all) {
        listener = inListener;
        stopRequested = false;
        Thread t = new Thread(new Runnable() {
            public void run() {
                Vector replies = new Vector(0);
                int code = 0;
                try {
                    for (int i = 0; i < rows.size() && !stopRequested; i++) {
                        Vector row = (Vector) rows.get(i);
                        if (row.size() < 2) continue;
                        notifyStarted();
                        Object reply = new ServerFetch(Long.parseLong(row.get(0).toString().trim()), row.get(1).toString(),
                                database).fetch();
                        if (reply == null) code = 2;
                        else replies.add(reply);
                        if (listener != null) listener.onEnd();
                    }
                    if (!new ServerFetch(database).applyChanges(replies)) code = 2;
                } catch (RuntimeException e) {
                    lastError = e.toString();
                    if (listener != null) listener.onAbort();
                    return;
                }
                if (listener != null) listener.onComplete(replies, stopRequested ? 1 : code);
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /**
     * Upgrades the targets [id, host, name] with the file (UpgradeDownloader: one task per host, one after another
     * when sequential, else all at once) in a thread of its own; the listener hears of the progress. False when the
     * file can't be read.
     */
    public boolean startUpgrade(ProgressListener inListener, Vector targets, File file, int type, boolean sequential) {
        listener = inListener;
        cancelled = false;
        if (file == null || !file.isFile()) {
            lastError = "no upgrade file: " + file;
            return false;
        }
        final UpgradeDownloader downloader = new UpgradeDownloader(this, targets, file, type, sequential, inListener);
        Thread t = new Thread(new Runnable() {
            public void run() {
                downloader.download();
            }
        });
        t.setDaemon(true);
        t.start();
        return true;
    }

    /** The dialogs start and stop an idle timer around their jobs; this link runs none between jobs. */
    public void setTimerActive(boolean active) {
    }

    public void startTimer() {
    }

    public void stopTimer() {
    }

    /** The rows [id, host, ...] of the running job. */
    public Vector loadRecords() {
        return new Vector(records);
    }

    public boolean isStopRequested() {
        return stopRequested;
    }

    /** Asks the running job to stop (the progress dialog's cancel). */
    public void enableWork() {
        stopRequested = true;
    }

    /** true asks the running job to stop. */
    public void setStopRequested(boolean stop) {
        stopRequested = stop;
    }

    public void notifyStarted() {
        if (listener != null) listener.onStart();
    }

    /** Hands the listener the rows of the results so far as one table, its newest message. */
    public void deliverData(Vector data) {
        Vector table = new Vector(1);
        table.add(toRows(data));
        if (listener != null) listener.onProgress(table);
    }

    public void deliverResult(Vector data) {
        deliverResultCode(data, 0);
    }

    public void deliverResultCode(Vector data, int code) {
        if (listener != null) listener.onEnd();
        if (listener != null) listener.onComplete(toRows(data), code);
    }

    /** The rows a result table reads: one [server id, name, differences] for each server's results. */
    static Vector toRows(Vector results) {
        Vector rows = new Vector(results.size());
        for (int i = 0; i < results.size(); i++) {
            Syncable result = (Syncable) results.get(i);
            Vector row = new Vector(3);
            row.add(result.getServerIdText());
            row.add(result.getTag());
            row.add(result.getResults());
            rows.add(row);
        }
        return rows;
    }

    public String getLastError() {
        return lastError;
    }

    // ---- ClientContext: an upgrade run reports through here to the listener ----------------------------------

    public void setCancelled(boolean state) {
        cancelled = state;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** [[[id, host, name]], text] for each source row [id, host, name]. */
    public Vector lookupServers(Vector sources) {
        return getServerLists(sources);
    }

    public Vector getServerLists(Vector sources) {
        Vector out = new Vector(sources.size());
        for (int i = 0; i < sources.size(); i++) {
            Vector row = (Vector) sources.get(i);
            Vector spec = new Vector(3);
            spec.add(row.get(0).toString().trim());
            spec.add(row.get(1).toString().trim());
            spec.add(row.size() > 2 ? row.get(2) : row.get(1));
            Vector specs = new Vector(1);
            specs.add(spec);
            Vector wrapped = new Vector(1);
            wrapped.add(specs);
            Vector entry = new Vector(2);
            entry.add(wrapped);
            entry.add(row.toString());
            out.add(entry);
        }
        return out;
    }

    /** [[[id, host, name]], files] for each source row [id, host, name, files]. */
    public Vector fetchUpgrades(Vector sources) {
        Vector out = getServerLists(sources);
        for (int i = 0; i < out.size(); i++) {
            Vector row = (Vector) sources.get(i);
            ((Vector) out.get(i)).set(1, row.size() > 3 && row.get(3) instanceof Vector ? row.get(3) : new Vector(0));
        }
        return out;
    }

    public void finishUpgrade(Vector messages, int code) {
        if (listener != null) listener.onComplete(messages, code);
    }

    public void finish(Vector messages, int code) {
        finishUpgrade(messages, code);
    }

    public void reportFailure() {
        if (listener != null) listener.onAbort();
    }

    public void reportError() {
        reportFailure();
    }

    public void updateMessages(Vector messages) {
        if (listener != null) listener.onProgress(messages);
    }

    public void showMessages(Vector messages) {
        updateMessages(messages);
    }

    public void refresh() {
        if (listener != null) listener.onStart();
    }

    // ---- connection confirmations, for the server selection dialog ------------------------------------------

    public void addConnectionListener(ConnectionListener listener) {
        if (!connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** A server confirmed the connection of one of its items: tells the listeners (server id, item id). */
    public void fireConnectionConfirmed(Object serverId, Object itemId) {
        Vector list = new Vector(connectionListeners);
        for (int i = 0; i < list.size(); i++) {
            ((ConnectionListener) list.get(i)).connectionConfirmed(serverId, itemId);
        }
    }
}
