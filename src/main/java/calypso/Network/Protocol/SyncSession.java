/*
 * Runs one synchronization session against a remote server on its own thread. The constructor
 * loads the session configuration through RecordSyncer. run() then steps through a fixed sequence:
 * log in, wait for the callback to allow a start, pull the server's folder list and per-folder
 * entries into the entries cache, wait for upload, compare local record sets with that cache and
 * push the differences, confirm, log out, and finish. Protocol requests go through sendRequest,
 * which reuses one socket field and keeps request, time and error totals. Progress reaches the
 * QueryRunner callback as postStatus codes, and the shared cancelled and failed flags decide the
 * early exits.
 */
package calypso.Network.Protocol;

import calypso.ConfigurationException;
import calypso.ConnectionFailedException;
import calypso.DebugLog;
import calypso.JdbcDatabase;
import calypso.LocalRecord;
import calypso.Messages;
import calypso.PacketRecord;
import calypso.ProfileRecord;
import calypso.RecordSet;
import calypso.RecordSyncer;
import calypso.UserAccount;
import calypso.Database;
import calypso.SyncSession2;
import calypso.Network.CacheEntry;
import calypso.Network.QueryRunner;
import calypso.Network.ServerFetch;
import calypso.Network.Dialogs.DialogText;
import calypso.Network.Sockets.SocketConnection;
import calypso.Utilities.CoreUtils;
import calypso.proxies.ProxyIds;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

/**
 * Used as a Runnable, so one instance drives one session, and its fields hold that session's state
 * between the phases of run().
 */
public class SyncSession implements Runnable {
    
    /**
     * Shared by all sessions and read with getString for several status texts; the bundle name is
     * resolved once, when the class loads.
     */
    static ResourceBundle messages = ResourceBundle.getBundle(decode(""));
    /**
     * Created in the constructor under the class name plus the cleaned session name, so each
     * session name gets its own logger and handler.
     */
    private Logger logger = null;
    /**
     * Shared formatter whose pattern is reapplied before each use in requestFolderEntries.
     */
    MessageFormat messageFormat = new MessageFormat("");
    /**
     * Receives every status post and answers the polling questions (canStart, isUploadComplete,
     * isComplete); the report helpers skip posting when it is null.
     */
    private QueryRunner callback = null;
    /**
     * Set by initFlags from the session version; when false, AccountPacket and RecordPacket are
     * compressed before sending, and syncFolders takes the full-resend path.
     */
    private boolean legacyMode = false;
    /**
     * Set only when compareFolders gets a capacity refusal for the record list; together with
     * forceRefresh it makes processFolders resend everything.
     */
    private boolean needsFullSync = false;
    /**
     * Set by compareFolders when the server refuses capacity; processFolders then resends the
     * folders instead of creating new ones.
     */
    private boolean forceRefresh = false;
    /**
     * Assigned in connect before load() runs, so it is non-null even when loading throws; the
     * getters fall back to defaults only while it is null.
     */
    private RecordSyncer session = null;
    private Database database;
    /**
     * True only when openDatabase created the connection here; the finally block in run closes the
     * database only in that case.
     */
    private boolean ownsDatabase = false;
    /**
     * Once set it is never cleared; run checks it between phases and stops with finish() at the
     * first check that sees it.
     */
    private boolean cancelled = false;
    /**
     * Despite its name, login sets this after a successful login and logout clears it. finish logs
     * out only while it is set, and reportError posts only while it is set.
     */
    private boolean failed = false;
    private boolean started = false;
    /**
     * Built at the start of run from a timestamp and printed in the debug and confirm log lines,
     * so that those lines can be matched to one run.
     */
    private String syncLabel = "";
    private String serverHost = "";
    private int maxRetries = 15;
    private int idleCounter = 0;
    /**
     * Parsed from the session's user id string in connect; it stays 0 if configuration loading
     * fails before the parse.
     */
    private long userId;
    /**
     * Maps folder name to CacheEntry, filled by fetchFolderList and completed by
     * loadFolderContents; compareFolders and removeStaleFolders treat it as the server's view.
     */
    private Hashtable entries = new Hashtable(129);
    /**
     * Records folder names in the order fetchFolderList first saw them, because Hashtable
     * enumeration order does not follow insertion.
     */
    private Vector entryOrder = new Vector(129);
    /**
     * Set only through setSyncing and never cleared. It selects which branches run() and
     * syncFolders take and stops sendRecords from attaching cached entries.
     */
    private boolean syncing = false;
    /**
     * One-way stop request. Combined with syncing it skips the folder fetch and makes sendRecords
     * return without sending.
     */
    private boolean stopRequested = false;
    /**
     * Read from a flag bit in initEnabled; while false, the folder-detail pushes and fetches
     * return immediately.
     */
    private boolean enabled = false;
    /**
     * Read from a flag bit in initKeepHistory; while false, fetchFolderInfo blanks the trailing
     * info fields.
     */
    private boolean keepHistory = false;
    private static final int MODE_DISABLED = 0;
    private static final int MODE_ENABLED = 1;
    /**
     * requestCount, totalTimeMs and errorCount are only added to in sendRequest and printed as
     * debug totals when run ends.
     */
    private int requestCount = 0;
    private long totalTimeMs = 0L;
    private int errorCount = 0;
    /**
     * Holds the ids of accounts whose header name differed from the parsed record name.
     */
    private Vector pendingIds = new Vector();
    /**
     * Carries the connection from one sendRequest to the next, is replaced with whatever
     * SocketConnection hands back, and is shut down in run's finally block.
     */
    private Socket socket = null;
    
    /**
     * Opens a private JdbcDatabase when db is null, attaches the shared file handler, then loads
     * the session configuration. The entering log runs before connect, so getUserId still sees a
     * null session there and yields an empty id.
     */
    public SyncSession(QueryRunner runner, String sessionName, Database db) {
        logger = Logger.getLogger((new StringBuffer()).append(getClass().getName()).append(CoreUtils.clean(sessionName)).toString());
        callback = runner;
        if(db == null) {
            openDatabase();
            if(ThreadCounter.flowSwitch)
                database = db;
        } else {
            database = db;
        }
        // The logger level copies the handler level, so records below the handler's threshold are
        // dropped at the logger before any message string is formatted.
        FileHandler fh = CoreUtils.getFileHandler();
        logger.addHandler(fh);
        logger.setLevel(fh.getLevel());
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).append(decode("")).toString());
        connect(sessionName);
    }
    
    /**
     * Loads the named configuration and derives serverHost, userId and the mode flags from it. A
     * ConfigurationException is only logged, leaving userId 0 and the flags false. A user id that
     * is not a decimal long throws NumberFormatException out of the constructor.
     */
    private void connect(String s) {
        try {
            logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).append(decode("")).toString());
            session = new RecordSyncer(database, s);
            session.load();
            serverHost = session.getServerHost();
            userId = Long.parseLong(session.getUserId());
            // Must run after load(), because initFlags reads the version and flag byte of the
            // loaded session.
            initFlags();
        }
        catch(ConfigurationException configurationexception) {
            logInfo((new StringBuffer()).append(decode("")).append(s).append(decode("")).append(configurationexception.getMessage()).toString());
        }
    }
    
    /**
     * The getters in this group return "", a fixed default text or 0 while session is null, so
     * logging and status calls still work after a failed connect.
     */
    public String getUserId() {
        if(session == null)
            return "";
        else
            return session.getUserId();
    }
    
    public String getSessionName() {
        if(session == null)
            return "";
        else
            return session.getName();
    }
    
    public String getServerHost() {
        if(session == null)
            return "";
        else
            return session.getServerHost();
    }
    
    public String getDisplayName() {
        if(session == null)
            return decode("");
        else
            return session.getDisplayName();
    }
    
    public int getSessionType() {
        if(session == null)
            return 0;
        else
            return session.getSessionType();
    }
    
    /**
     * Can be called from another thread. It marks the session cancelled and calls finish() at
     * once, and run() calls finish() again at its next cancel check, so the callback can get
     * sessionFinished twice.
     */
    public void cancel() {
        if(isFailed())
            reportError(DialogText.getErrorText(72));
        cancelled = true;
        finish();
    }
    
    public boolean isCancelled() {
        return cancelled;
    }
    
    public boolean isFailed() {
        return failed;
    }
    
    /**
     * Logs out only a session that is still logged in, tells the callback the session ended, and
     * empties the caches; it does not touch the socket or the database, which run's finally block
     * handles.
     */
    private void finish() {
        if(isFailed())
            logout();
        callback.sessionFinished(getUserId());
        entries.clear();
        entryOrder.clear();
        pendingIds.clear();
        System.gc();
        System.runFinalization();
        System.gc();
        logFine(decode(""));
    }
    
    /**
     * Each phase is followed by a cancel check that ends the run with finish() and error text 109.
     * The folder fetch is skipped only when syncing is set and no stop was requested.
     */
    public void run() {
        boolean flag = ThreadCounter.flowSwitch;
        syncLabel = (new StringBuffer()).append(decode("")).append(CoreUtils.timestamp()).toString();
        try {
            logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
            started = true;
            logFine((new StringBuffer()).append(decode("")).append(getSessionName()).toString());
            if(isCancelled()) {
                finish();
                reportError(DialogText.getErrorText(109));
                return;
            }
            // After login, failed is set on both the success and the flag-set failure path, which
            // later enables reportError and the logout in finish.
            login();
            if(isCancelled()) {
                finish();
                reportError(DialogText.getErrorText(109));
                return;
            }
            waitForStart();
            if(isCancelled()) {
                finish();
                reportError(DialogText.getErrorText(109));
                return;
            }
            // Fetch and load the server folders unless the session is syncing without a stop
            // request; loadFolderContents needs the entries that fetchFolderList fills.
            if(!isSyncing() || isStopRequested()) {
                fetchFolderList();
                if(isCancelled()) {
                    finish();
                    reportError(DialogText.getErrorText(109));
                    return;
                }
                loadFolderContents();
            }
            logFine((new StringBuffer()).append(decode("")).append(CoreUtils.timestamp()).toString());
            // Blocks, polling once a second, until the callback reports the upload complete or the
            // session is cancelled.
            waitForUpload();
            logFine((new StringBuffer()).append(decode("")).append(CoreUtils.timestamp()).toString());
            if(isCancelled()) {
                finish();
                reportError(DialogText.getErrorText(109));
                return;
            }
            // When syncing is set and a stop was requested, this block skips the folder comparison
            // and only makes sure the default folder exists. When the flag is clear, the break
            // after syncFolders keeps the default-folder step out of the normal path.
            folders: {
                if(!isSyncing() || !isStopRequested()) {
                    syncFolders();
                    if(!flag)
                        break folders;
                }
                ensureDefaultFolder();
                reportStatus(14, (new StringBuffer()).append(DialogText.getText(15)).append(decode("")).append(DialogText.getText(1)).toString());
            }
            // confirmSync is asked only when syncFolders did not cancel. A refused or unanswered
            // confirmation skips the wait and goes straight to logout.
            if(!isCancelled() && confirmSync())
                waitForCompletion();
            // logout clears failed before finish runs, so finish does not send a second logout.
            logout();
            finish();
        }
        finally {
            try {
                // Output is shut down before input so the peer sees end-of-stream before the
                // socket closes; an IOException here also skips the database close that follows.
                if(socket != null) {
                    socket.shutdownOutput();
                    socket.shutdownInput();
                    socket.close();
                    // wait half a second after closing the socket
                    long closedAt = System.currentTimeMillis();
                    long now = closedAt;
                    if(flag)
                        now = System.currentTimeMillis();
                    // Math.max keeps the sleep argument from going negative if the clock reading
                    // after closing were later than the half-second deadline.
                    Thread.sleep(Math.max(0L, closedAt + 500L - now));
                }
                if(ownsDatabase)
                    database.close();
            }
            catch(IOException ioexception) {
                logInfo((new StringBuffer()).append(decode("")).append(getServerHost()).append(decode("")).toString());
            }
            catch(java.lang.Exception e)
            {
            	logInfo((new StringBuffer()).append(decode("")).append(getServerHost()).append(decode("")).append(e.getMessage()).toString());
            }
            if(DebugLog.isEnabled()) {
                // Debug totals. With 5 requests and 12000 ms in total this prints 12 seconds and
                // an average of 2400 ms; the requestCount guard prints 0 instead of dividing by
                // zero.
                System.err.println((new StringBuffer()).append(decode("")).append(getServerHost()).append(decode("")).append(requestCount).append(decode("")).append(totalTimeMs / 1000L).append(decode("")).append(requestCount > 0 ? totalTimeMs / (long)requestCount : 0L).append(decode("")).append(errorCount).append(decode("")).toString());
                System.err.println((new StringBuffer()).append(decode("")).append(getServerHost()).append(syncLabel).append(decode("")).append(CoreUtils.timestamp()).append(decode("")).toString());
            }
        }
    }
    
    /**
     * Polls canStart once a second until the callback allows a start or the session is cancelled.
     * An interrupt ends the wait and is only logged, so run continues with the next phase.
     */
    private void waitForStart() {
        boolean flag = ThreadCounter.flowSwitch;
        idleCounter = 0;
        try {
            // When ThreadCounter.flowSwitch is set, the exit test and the loop condition are both
            // false, so the body runs once and the method returns after one sleep.
            do {
                if(isCancelled() || callback.canStart() && !flag)
                    return;
                // Calling Thread.currentThread() has no effect here; the static sleep that follows
                // always applies to the running thread.
                Thread.currentThread();
                Thread.sleep(1000L);
            } while(!flag);
        }
        catch(InterruptedException interruptedexception) {
            logInfo((new StringBuffer()).append(decode("")).append(interruptedexception.getMessage()).toString());
        }
    }
    
    private void waitForReady() {
        try {
            while(!isCancelled()) {
        	    if(callback.isPrepared())
        		    return;
        	    Thread.currentThread();
        	    Thread.sleep(1000L);
            }
        }
        catch(InterruptedException interruptedexception) {
            logInfo((new StringBuffer()).append(decode("")).append(interruptedexception.getMessage()).toString());
        }
    }
    
    /**
     * Polls the callback once a second; cancelling from another thread ends the wait within about
     * one second.
     */
    private void waitForUpload() {
        try {
            while(!callback.isUploadComplete() && !isCancelled()) {
                Thread.currentThread();
                Thread.sleep(1000L);
            }
        }
        catch(InterruptedException interruptedexception) {
            logInfo((new StringBuffer()).append(decode("")).append(interruptedexception.getMessage()).toString());
        }
    }
    
    /**
     * Waits once a second for the callback to report the whole sync complete. Only run calls it,
     * and only after confirmSync accepted.
     */
    private void waitForCompletion() {
        idleCounter = 0;
        try {
            while(!callback.isComplete() && !isCancelled()) {
                Thread.currentThread();
                Thread.sleep(1000L);
            }
        }
        catch(InterruptedException interruptedexception) {
            logInfo((new StringBuffer()).append(decode("")).append(interruptedexception.getMessage()).toString());
        }
    }
    
    private void fetchOwnRecords() {
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        reportStatus(11, DialogText.getText(16));
        byte abyte0[] = (new RecordsRequest(userId)).toBytes();
        byte abyte1[] = sendRequest(0, abyte0, 60000);
        if(abyte1 != null) {
            ProtocolRecords protocolrecords = (ProtocolRecords)JobControl.parse(database, abyte1);
            storeRecords(protocolrecords, 1, serverHost, true, (new StringBuffer()).append("").append(userId).toString());
            reportStatus(12, DialogText.getText(66));
            if(!ThreadCounter.flowSwitch)
                return;
        }
        reportInfo(DialogText.getText(67));
        reportLoginFailure();
    }
    
    /**
     * Compares local folders with the server cache and pushes the differences. Any failure posts
     * status 2 and sets cancelled, which keeps run from asking for confirmation. An empty local
     * folder list counts as success.
     */
    private void syncFolders() {
        boolean flag = ThreadCounter.flowSwitch;
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        System.err.println((new StringBuffer()).append(decode("")).append(getServerHost()).toString());
        boolean flag1 = false;
        reportStatus(13, DialogText.getText(15));
        folderSync: {
            try {
                // Each row from listFolders is a Vector with the folder name at index 0 and its
                // numeric id at index 1, as processFolders reads it.
                Vector vector1 = (new SyncSession2(database)).listFolders();
                if(vector1.size() > 0) {
                    // legacyMode is true when the session version compares at or above a fixed
                    // version string. Non-legacy sessions, and syncing sessions without a stop,
                    // resend every record instead of comparing folder by folder.
                    if(!isLegacyMode() || isSyncing() && !isStopRequested()) {
                        flag1 = resendAllRecords(vector1);
                        if(!flag)
                            break folderSync;
                    }
                    if(isSyncing() && isStopRequested()) {
                        flag1 = true;
                        if(!flag)
                            break folderSync;
                    }
                    // A null result means a folder could not be loaded or the comparison or
                    // creation failed, and in that case flag1 stays false.
                    Vector vector = processFolders(vector1);
                    // A capacity refusal inside compareFolders already triggered a full resend in
                    // processFolders, so stale-folder removal is skipped and the step counts as
                    // success.
                    if(vector != null && needsFullSync && forceRefresh) {
                        flag1 = true;
                        if(!flag)
                            break folderSync;
                    }
                    if(vector != null) {
                        // Folders that exist on the server but not locally are removed only after
                        // the local ones are up to date.
                        flag1 = removeStaleFolders(vector);
                        if(flag)
                            flag1 = true;
                    }
                } else {
                    flag1 = true;
                }
            }
            catch(ConfigurationException configurationexception) {
                logInfo((new StringBuffer()).append(decode("")).append(configurationexception.getMessage()).toString());
                flag1 = false;
            }
        }
        if(flag1) {
            // Status 14 closes the folder phase with a message from the bundle; the failure branch
            // also posts status 2 and cancels the run.
            reportStatus(14, messages.getString(decode("")));
            if(flag) {
                reportStatus(2, messages.getString(decode("")));
                reportStatus(14, messages.getString(decode("")));
                cancelled = true;
            }
        } else {
            reportStatus(2, messages.getString(decode("")));
            reportStatus(14, messages.getString(decode("")));
            cancelled = true;
        }
        System.err.println((new StringBuffer()).append(decode("")).append(getServerHost()).toString());
    }
    
    /**
     * Splits local folder rows into folders the server cache already has, which are compared, and
     * new ones, which are loaded as SyncSession2 objects and created. For rows A (cached), B (new,
     * 3 items) and C (new, 2 items) it calls compareFolders([A], 2, 5), then createFolders([B,
     * C]). It returns every local folder name, or null on any failure.
     */
    private Vector processFolders(Vector vector) {
        boolean flag = ThreadCounter.flowSwitch;
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        Vector vector1 = new Vector(0);
        Vector vector2 = new Vector(0);
        Vector vector3 = new Vector(0);
        int i = 0;
        boolean flag1 = true;
        for(int j = 0; j < vector.size(); j++) {
            Vector vector4 = (Vector)vector.get(j);
            folder: {
                // The name is the cache key set by fetchFolderList, so a name match means the
                // server already holds this folder.
                if(entries.containsKey(vector4.get(0))) {
                    vector2.add(vector4);
                    if(!flag)
                        break folder;
                }
                SyncSession2 syncsession2;
                try {
                    // Row index 1 holds the folder id, converted through toString because its
                    // column type can vary; loading also gives the item count added into i.
                    syncsession2 = new SyncSession2(database, (new Integer(vector4.get(1).toString())).intValue());
                    syncsession2.load();
                    i += syncsession2.getItems().size();
                }
                catch(ConfigurationException configurationexception) {
                    logInfo((new StringBuffer()).append(decode("")).append(vector4.get(0)).toString());
                    logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
                    // One folder that cannot be loaded stops the whole comparison with null, so
                    // nothing is created or removed on this pass.
                    return null;
                }
                vector3.add(syncsession2);
            }
            // Both cached and new names are collected, because removeStaleFolders deletes server
            // folders whose names are missing from this list.
            vector1.add(vector4.get(0));
        }
        
        // compareFolders may set needsFullSync or forceRefresh, and the refresh block below reads
        // those flags right after it returns.
        if(vector2.size() > 0)
            flag1 = compareFolders(vector2, vector3.size(), i);
        refresh: {
            // Both flags come from a refused record-list capacity, which leads to a full reset and
            // resend. forceRefresh alone leads to a folder reset and resend. Without either flag,
            // only the new folders are created.
            if(needsFullSync && forceRefresh) {
                flag1 = resendAllRecords(vector);
                if(!flag)
                    break refresh;
            }
            if(forceRefresh) {
                flag1 = resendFolders(vector);
                if(!flag)
                    break refresh;
            }
            if(vector3.size() > 0 && flag1)
                flag1 = createFolders(vector3);
        }
        if(!flag1) {
            logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
            return null;
        } else {
            logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
            return vector1;
        }
    }
    
    /**
     * Compares each cached folder's local RecordSet with its CacheEntry and gathers four lists:
     * metadata changes (vector1), folders whose rows differ (vector2), changed details (vector3
     * keys) and changed summaries (vector4 title and key pairs). i and j are the new-folder and
     * new-item counts from processFolders; they are added to the capacity requests so one request
     * covers both.
     */
    private boolean compareFolders(Vector vector, int i, int j) {
        boolean flag = ThreadCounter.flowSwitch;
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        logFine((new StringBuffer()).append(decode("")).append(i).append(decode("")).append(j).append(decode("")).toString());
        System.err.println((new StringBuffer()).append(decode("")).append(i).append(decode("")).append(j).append(decode("")).append(getServerHost()).toString());
        boolean flag1 = true;
        int k = vector.size();
        int changed = 0;
        RecordSet recordset = null;
        Vector vector1 = new Vector(0);
        Vector vector2 = new Vector(0);
        Vector vector3 = new Vector(0);
        Vector vector4 = new Vector(0);
        // Progress is posted about ten times over the loop: with 35 folders, j1 is 3 and ticks
        // fall on indexes 3, 6, 9 and so on; fewer than 10 folders gives j1 of 1.
        int j1 = k / 10;
        if(j1 < 1)
            j1 = 1;
        String s = decode("");
        Vector vector5 = new Vector(0);
        vector5.add(decode(""));
        vector5.add(decode(""));
        vector5.add(decode(""));
        Vector vector6 = new Vector(1);
        vector6.add(decode(""));
        // The encoding mode selects how the stored note is read: mode 1 goes through decodeField,
        // mode 2 through unescapeField, and any other value is used as stored.
        int k1 = CoreUtils.getEncodingMode(database);
        for(int l1 = 0; l1 < k; l1++) {
            Vector vector7 = (Vector)vector.get(l1);
            QueryRunner queryrunner = callback;
            reportStatus(18, "");
            CacheEntry cacheentry = (CacheEntry)entries.get(vector7.get(0));
            // A folder missing from the cache is compared against an empty CacheEntry, so every
            // difference test sees it as changed.
            if(cacheentry == null)
                cacheentry = new CacheEntry();
            try {
                Vector vector8 = database.query((new StringBuffer()).append(s).append(vector7.get(1).toString()).toString(), vector5);
                // The query is built from a fixed prefix plus the folder id and returns the title,
                // note and position columns; only an exactly single-row result rebuilds the
                // RecordSet.
                if(vector8.size() == 1) {
                    vector8 = (Vector)vector8.get(0);
                    recordset = new RecordSet((calypso.DataContext) database, vector7.get(1).toString());
                    recordset.setTitle(vector8.get(0).toString());
                    logger.fine((new StringBuffer()).append(CoreUtils.clean(session.getUserId())).append(decode("")).append(recordset.getTitle()).append(decode("")).append(recordset.getKey()).append(decode("")).append(recordset.getPosition()).append(decode("")).append(session.getServerHost()).toString());
                    if(k1 == 1) {
                        recordset.setNote(CoreUtils.decodeField(vector8.get(1).toString()));
                        if(flag)
                            recordset.setNote(vector8.get(1).toString());
                    } else if(k1 == 2) {
                        recordset.setNote(CoreUtils.unescapeField(vector8.get(1).toString()));
                        if(flag)
                            recordset.setNote(vector8.get(1).toString());
                    } else {
                        recordset.setNote(vector8.get(1).toString());
                    }
                    recordset.setPosition(Integer.parseInt(vector8.get(2).toString()));
                }
                vector8.clear();
            }
            catch(Exception exception) {
                logInfo((new StringBuffer()).append(decode("")).append(exception.getMessage()).toString());
                logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), Boolean.FALSE);
                System.err.println((new StringBuffer()).append(decode("")).append(i).append(decode("")).append(j).append(decode("")).append(getServerHost()).append(decode("")).append(exception.getMessage()).toString());
                return false;
            }
            String s1 = recordset.loadDetails().toString();
            String s2 = "";
            if(cacheentry != null)
                s2 = cacheentry.getInfo().toString();
            String s3 = recordset.loadSummary().toString();
            String s4 = "";
            if(cacheentry != null)
                s4 = cacheentry.getHistory().toString();
            // A different note or position puts the record set in the metadata list sent by
            // sendRecordList.
            if(cacheentry != null && !recordset.getNote().equals(cacheentry.getValue()) || cacheentry != null && recordset.getPosition() != cacheentry.getCount().intValue())
                vector1.add(recordset);
            // Details and summary are compared as their toString forms against the cached info and
            // history vectors, so any change in element order or content counts as changed.
            if(!s1.equals(s2)) {
                vector3.add(recordset.getKey());
            }
            if(!s3.equals(s4)) {
                Vector vector9 = new Vector(2);
                vector9.add(recordset.getTitle());
                vector9.add(recordset.getKey());
                vector4.add(vector9);
            }
            // Row checks are skipped for the folder whose title matches a fixed name. For other
            // folders, a different row count marks the folder changed, and changed grows by its
            // row count.
            if(!recordset.getTitle().equalsIgnoreCase(decode("")) || flag) {
                System.err.println((new StringBuffer()).append(decode("")).append(i).append(decode("")).append(j).append(decode("")).append(getServerHost()).toString());
                int i2 = 0;
                entryCheck: {
                    if(cacheentry != null && recordset.loadRows().size() != cacheentry.getEntries().size()) {
                        vector2.add(recordset);
                        changed += recordset.getRowCount();
                        if(!flag)
                            break entryCheck;
                    }
                    System.err.println((new StringBuffer()).append(decode("")).append(i).append(decode("")).append(j).append(decode("")).append(getServerHost()).append(decode("")).toString());
                    boolean typeChanged = false;
                    // Entries of kind 2 are checked first, by count and then by membership. With
                    // the flag clear, a mismatch adds the record set once and the continue below
                    // skips the kind 1 check and this folder's periodic progress tick.
                    Vector vector10 = cacheentry.getEntriesOfType(2);
                    Vector vector11 = recordset.findByKind(2);
                    typeCheck: {
                        if(vector11.size() != vector10.size()) {
                            vector2.add(recordset);
                            changed += recordset.loadRows().size();
                            typeChanged = true;
                            if(!flag)
                                break typeCheck;
                        }
                        System.err.println((new StringBuffer()).append(decode("")).append(i).append(decode("")).append(j).append(decode("")).append(getServerHost()).append(decode("")).toString());
                        for(int j2 = 0; j2 < vector11.size(); j2++) {
                            if(!vector10.contains(vector11.get(j2))) {
                                vector2.add(recordset);
                                typeChanged = true;
                                changed += recordset.loadRows().size();
                                if(!flag)
                                    break;
                            }
                            // This inner counter posts progress once per 11 entries checked: it
                            // counts up to 10, and the next entry posts status 18 and resets it.
                            if(i2 < 10) {
                                i2++;
                                if(flag) {
                                    queryrunner = callback;
                                    reportStatus(18, "");
                                    i2 = 0;
                                }
                            } else {
                                queryrunner = callback;
                                reportStatus(18, "");
                                i2 = 0;
                            }
                        }
                    }
                    if(typeChanged && !flag)
                        continue;
                    // Entries of kind 1 get the same count and membership checks. With the flag
                    // clear, the first mismatch adds the folder and ends its checks, so a folder
                    // enters vector2 at most once.
                    Vector vector12 = cacheentry.getEntriesOfType(1);
                    vector11.clear();
                    Vector vector13 = recordset.findByKind(1);
                    if(vector13.size() != vector12.size()) {
                        vector2.add(recordset);
                        changed += recordset.loadRows().size();
                        if(!flag)
                            break entryCheck;
                    }
                    System.err.println((new StringBuffer()).append(decode("")).append(i).append(decode("")).append(j).append(decode("")).append(getServerHost()).append(decode("")).toString());
                    for(int k2 = 0; k2 < vector13.size(); k2++) {
                        if(!vector12.contains(vector13.get(k2))) {
                            vector2.add(recordset);
                            changed += recordset.loadRows().size();
                            if(!flag)
                                break;
                        }
                        if(i2 < 10) {
                            i2++;
                            if(flag) {
                                queryrunner = callback;
                                reportStatus(18, "");
                                i2 = 0;
                            }
                        } else {
                            queryrunner = callback;
                            reportStatus(18, "");
                            i2 = 0;
                        }
                    }
                }
                if(l1 != 0 && l1 % j1 == 0) {
                    queryrunner = callback;
                    reportStatus(18, "");
                }
            }
        }
        // Capacity for metadata is asked as kind 0 with the changed count plus new folders. A
        // refusal sets both refresh flags and returns true, so processFolders resends everything.
        if(vector1.size() + i > 0) {
            if(!requestCapacity(0, vector1.size() + i)) {
                needsFullSync = true;
                forceRefresh = true;
                return true;
            }
            flag1 = sendRecordList(vector1);
        }

        // Row capacity is asked as kind 1 with changed rows plus new items. A refusal sets
        // forceRefresh only and returns true, which leads to a folder resend instead of per-folder
        // sends.
        if(flag1 && (changed + j > 0 || vector2.size() > 0))
        {
            if(!requestCapacity(1, changed + j))
            {
                forceRefresh = true;
                logFine((new StringBuffer()).append(decode("")).append(changed + j).append(decode("")).toString());
                logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), Boolean.TRUE);
                return true;
            }
            flag1 = sendRecords(vector2);
        }
        // Detail and summary pushes go out only when both earlier sends succeeded.
        if(flag1)
            flag1 = pushFolderDetails(vector3, vector4);
        System.err.println((new StringBuffer()).append(decode("")).append(i).append(decode("")).append(j).append(decode("")).append(getServerHost()).toString());
        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), new Boolean(flag1));
        return flag1;
    }
    
    /**
     * Sends the metadata of the given record sets in one AccountPacket. An empty list succeeds
     * without any request. Success needs a reply that is not an error and reports success, and
     * text 53 or 54 is posted accordingly.
     */
    private boolean sendRecordList(Vector vector) {
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        if(vector.size() == 0) {
            logger.fine((new StringBuffer()).append(getClass().getName()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
            logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), Boolean.TRUE);
            return true;
        }
        boolean flag = false;
        AccountPacket accountpacket = new AccountPacket(userId, vector);
        if(!legacyMode)
            accountpacket.compress();
        // Type 19 with the larger 1024000 timeout, the value also used for record contents,
        // because the packet can carry many record sets.
        byte abyte0[] = sendRequest(19, accountpacket.toBytes(), 1024000);
        if(abyte0 != null) {
            AccountPacket accountreply = new AccountPacket(abyte0);
            if(!accountreply.isError() && accountreply.isSuccess())
                flag = true;
        }
        if(!flag) {
            reportInfo(DialogText.getText(54));
            if(ThreadCounter.flowSwitch)
                reportInfo(DialogText.getText(53));
        } else {
            reportInfo(DialogText.getText(53));
        }
        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), new Boolean(flag));
        return flag;
    }
    
    /**
     * Sends each record set's contents as its own RecordPacket, type 48. A stop request makes it
     * return true without sending, and with the flag clear the first failed send ends the loop and
     * the method returns false.
     */
    private boolean sendRecords(Vector vector) {
        boolean flag = ThreadCounter.flowSwitch;
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        logConfig((new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append("").append(getServerHost()).append(decode("")).append(vector.size()).toString());
        if(isStopRequested()) {
            logFine(decode(""));
            logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), Boolean.TRUE);
            return true;
        }
        boolean flag2 = true;
        int i = vector.size() / 10;
        if(i < 1)
            i = 1;
        for(int j = 0; j < vector.size(); j++) {
            try {
                RecordPacket recordpacket = new RecordPacket(userId, (PacketRecord) vector.get(j));
                CacheEntry cacheentry = (CacheEntry)entries.get(recordpacket.getName());
                // While syncing, the cached server entries are not attached, so the packet carries
                // only the local data.
                if(cacheentry != null && !isSyncing())
                    recordpacket.setEntries(cacheentry.getEntries());
                logFine((new StringBuffer()).append(decode("")).append(j).append(decode("")).append(recordpacket.getName()).append(decode("")).append(serverHost).append(decode("")).append(recordpacket.getId()).append(decode("")).append(recordpacket.getCount()).toString());
                // Records with id 0, or whose trimmed name matches a fixed name, are skipped
                // without counting as a failure.
                if(recordpacket.getId() != 0 && !recordpacket.getName().trim().equalsIgnoreCase(decode("")) || flag) {
                    if(!legacyMode)
                        recordpacket.compress();
                    logFine((new StringBuffer()).append(decode("")).append(recordpacket.getId()).append(decode("")).append(recordpacket.getName()).toString());
                    byte abyte0[] = sendRequest(48, recordpacket.toBytes(), 1024000);
                    // A missing reply and an error reply both count as failure.
                    if(abyte0 == null || (new RecordPacket(abyte0)).isError()) {
                        flag2 = false;
                        logInfo((new StringBuffer()).append(decode("")).append(recordpacket.getId()).append(decode("")).append(recordpacket.getName()).append(decode("")).append(getServerHost()).append(decode("")).toString());
                        if(!flag)
                            break;
                    }
                    // Posts progress about every tenth record, as in compareFolders: 25 records
                    // gives a tick at indexes 2, 4, 6 and so on.
                    if(j != 0 && j % i == 0) {
                        QueryRunner queryrunner = callback;
                        reportStatus(18, "");
                    }
                }
            }
            catch(Exception exception) {
                System.err.println((new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append("").append(getServerHost()).append(decode("")).append(j).append(decode("")).append(vector.get(j)).append(decode("")).append(exception.getMessage()).toString());
            }
        }
        logConfig((new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append("").append(getServerHost()).append(decode("")).append(vector.size()).toString());
        if(!flag2) {
            reportInfo(DialogText.getText(56));
            if(flag)
                reportInfo(DialogText.getText(55));
        } else {
            reportInfo(DialogText.getText(55));
        }
        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), new Boolean(flag2));
        return flag2;
    }
    
    /**
     * Pushes folder details for each key, then folder summaries for each title and key pair; the
     * second loop runs only if every push succeeded. It does nothing and returns true when the
     * enabled bit is clear.
     */
    private boolean pushFolderDetails(Vector vector, Vector vector1) {
        boolean flag = ThreadCounter.flowSwitch;
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        if(!enabled) {
            logger.fine((new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
            logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), Boolean.TRUE);
            return true;
        }
        boolean flag1 = true;
        for(int i = 0; i < vector.size(); i++) {
            flag1 = pushFolder(vector.get(i).toString());
            QueryRunner queryrunner = callback;
            reportStatus(18, "");
            if(!flag1 && !flag)
                break;
        }
        if(!flag1)
            return flag1;
        Vector vector2;
        for(int j = 0; j < vector1.size(); j++) {
            vector2 = (Vector)vector1.get(j);
            flag1 = sendFolder(vector2.get(0).toString(), vector2.get(1).toString());
            QueryRunner queryrunner1 = callback;
            reportStatus(18, "");
            if(!flag1 && !flag)
                break;
        }

        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), new Boolean(flag1));
        return flag1;
    }
    
    /**
     * Reads the summary columns for folder id s1 and sends them under the name s as a
     * FolderRequest of type 0; a failed local query returns false without contacting the server.
     */
    private boolean sendFolder(String s, String s1) {
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        Vector vector = new Vector(2);
        vector.add(decode(""));
        vector.add(decode(""));
        Vector vector1;
        try {
            vector1 = database.query((new StringBuffer()).append(decode("")).append(s1).toString(), vector);
        }
        catch(Exception exception) {
            logInfo((new StringBuffer()).append(decode("")).append(s).append("").append(s1).append(decode("")).append(exception.getMessage()).toString());
            logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), Boolean.FALSE);
            return false;
        }
        byte abyte0[] = sendRequest(0, (new FolderRequest(userId, s, vector1)).toBytes(), 60000);
        boolean flag = false;
        if(abyte0 != null && !(new FolderRequest(abyte0)).isError())
            flag = true;
        if(!flag)
            logInfo((new StringBuffer()).append(decode("")).append(s).append("").append(s1).append(decode("")).toString());
        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), new Boolean(flag));
        return flag;
    }
    
    /**
     * Reads the 14 detail columns of folder s and sends its first row as a PushRequest of type 22.
     * When the query finds nothing, the empty result itself is sent.
     */
    private boolean pushFolder(String s) {
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        Vector vector = new Vector(10);
        vector.add(decode(""));
        vector.add(decode(""));
        vector.add(decode(""));
        vector.add(decode(""));
        vector.add(decode(""));
        vector.add(decode(""));
        vector.add(decode(""));
        vector.add(decode(""));
        vector.add(decode(""));
        vector.add(decode(""));
        vector.add(decode(""));
        vector.add(decode(""));
        vector.add(decode(""));
        vector.add(decode(""));
        Vector vector1;
        try {
            vector1 = database.query((new StringBuffer()).append(decode("")).append(s).append(decode("")).append(decode("")).toString(), vector);
            // The query returns a list of rows; only the first row is kept.
            if(vector1.size() != 0)
                vector1 = (Vector)vector1.get(0);
        }
        catch(Exception exception) {
            logInfo((new StringBuffer()).append(decode("")).append(s).append(decode("")).append(exception.getMessage()).toString());
            logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), Boolean.FALSE);
            return false;
        }
        byte abyte0[] = sendRequest(22, (new PushRequest(userId, vector1)).toBytes(), 60000);
        boolean flag = false;
        if(abyte0 != null && !(new PushRequest(abyte0)).isError())
            flag = true;
        if(!flag)
            logInfo((new StringBuffer()).append(decode("")).append(s).append(decode("")).toString());
        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), new Boolean(flag));
        return flag;
    }
    
    /**
     * Creates the new folders one by one on the server and stops at the first failure. Record
     * contents are sent only when all were created. With 4 folders where the third fails, 2 are
     * reported created, 2 failed, and nothing is sent.
     */
    private boolean createFolders(Vector vector) {
        boolean flag = ThreadCounter.flowSwitch;
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        boolean flag1 = false;
        int i = vector.size();
        reportInfo((new StringBuffer()).append(decode("")).append(i).toString());
        logger.fine((new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).append(i).toString());
        int j = 0;
        int k = i / 10;
        if(k < 1)
            k = 1;
        for(int l = 0; l < i; l++) {
            SyncSession2 syncsession2 = (SyncSession2)vector.get(l);
            if(!createFolder(syncsession2))
                break;
            j++;
            if(l != 0 && l % k == 0) {
                QueryRunner queryrunner = callback;
                reportStatus(18, "");
            }
        }

        if(i == j)
            flag1 = true;
        if(flag1)
            flag1 = sendRecords(vector);
        if(flag1) {
            reportInfo((new StringBuffer()).append(decode("")).append(j).toString());
            if(flag)
                reportInfo((new StringBuffer()).append(decode("")).append(i - j).toString());
        } else {
            reportInfo((new StringBuffer()).append(decode("")).append(i - j).toString());
        }
        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), new Boolean(flag1));
        return flag1;
    }
    
    /**
     * Announces the folder with a QueryMessage, type 19 and a 30000 timeout. When enabled is
     * clear, the result of that call alone is returned. Otherwise the detail push and the summary
     * send must also succeed, each only tried after the one before it worked.
     */
    private boolean createFolder(SyncSession2 syncsession2) {
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), syncsession2.getAddress());
        boolean flag = false;
        QueryMessage querymessage = new QueryMessage(userId, syncsession2.getAddress(), syncsession2.getOwner(), syncsession2.getKind());
        byte abyte0[] = sendRequest(19, querymessage.toBytes(), 30000);
        if(abyte0 != null) {
            QueryMessage querymessage2 = new QueryMessage(abyte0);
            if(!querymessage2.isError() && querymessage2.isSuccess())
                flag = true;
        }
        if(!enabled) {
            logger.fine((new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
            logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), Boolean.TRUE);
            return flag;
        }
        if(flag)
            flag = pushFolder((new StringBuffer()).append("").append(syncsession2.getId()).toString());
        if(flag)
            flag = sendFolder(syncsession2.getAddress(), (new StringBuffer()).append("").append(syncsession2.getId()).toString());
        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), new Boolean(flag));
        return flag;
    }
    
    /**
     * Removes every cached server folder whose name is not in the local name list; with no stale
     * folders it returns true at once. Unlike createFolders, every removal is tried, and the
     * result is true only if all succeed.
     */
    private boolean removeStaleFolders(Vector vector) {
        boolean flag = ThreadCounter.flowSwitch;
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        boolean flag1 = false;
        Vector vector1 = new Vector(0);
        Enumeration enumeration = entries.keys();
        while(enumeration.hasMoreElements()) {
            Object obj = enumeration.nextElement();
            if(!vector.contains(obj))
                vector1.add(obj);
        }
        int i = vector1.size();
        if(i == 0)
            return true;
        reportInfo((new StringBuffer()).append(decode("")).append(i).toString());
        int j = 0;
        for(int k = 0; k < i; k++) {
            if(removeFolder(vector1.get(k).toString()))
                j++;
        }
        
        if(i == j)
            flag1 = true;
        if(flag1) {
            reportInfo((new StringBuffer()).append(decode("")).append(j).toString());
            if(flag)
                reportInfo((new StringBuffer()).append(decode("")).append(i - j).toString());
        } else {
            reportInfo((new StringBuffer()).append(decode("")).append(i - j).toString());
        }
        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), new Boolean(flag1));
        return flag1;
    }
    
    /**
     * Starts true and takes the reply's isRemoved value only when a reply arrives, so a removal
     * that gets no answer within the short 3000 timeout still counts as removed.
     */
    private boolean removeFolder(String s) {
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), s);
        ProbeMessage probemessage = new ProbeMessage(userId, s);
        boolean flag = true;
        byte abyte0[] = sendRequest(19, probemessage.toBytes(), 3000);
        if(abyte0 != null)
            flag = (new ProbeMessage(abyte0)).isRemoved();
        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), new Boolean(flag));
        return flag;
    }
    
    private void fetchAccounts() {
        boolean flag = ThreadCounter.flowSwitch;
        reportInfo(DialogText.getText(11));
        Vector vector = session.getAccounts();
        int i = vector.size();
        int j = 0;
        for(int k = 0; k < i; k++) {
            Vector vector1 = (Vector)vector.get(k);
            long l = Long.parseLong((String)vector1.get(2), 16);
            int i1 = Integer.parseInt((String)vector1.get(3));
            account: {
                if(i1 != 1) {
                    byte abyte0[] = (new RecordsRequest(l)).toBytes();
                    byte abyte1[] = sendRequest(0, abyte0, 60000);
                    if(abyte1 != null) {
                        String s = readName(abyte1);
                        ProtocolRecords protocolrecords = (ProtocolRecords)JobControl.parse(database, abyte1);
                        if(protocolrecords == null) {
                            storeRecords(null, i1, "", false, (new StringBuffer()).append("").append(l).toString());
                            if(!flag)
                                break account;
                        }
                        if(!storeRecords(protocolrecords, i1, "", true, (new StringBuffer()).append("").append(l).toString()))
                            break account;
                        if(!s.equals(protocolrecords.getName()))
                            pendingIds.add((new StringBuffer()).append("").append(l).toString());
                        j++;
                        if(!flag)
                            break account;
                    }
                    storeRecords(null, i1, "", false, (new StringBuffer()).append("").append(l).toString());
                }
            }
        }

        reportInfo((new StringBuffer()).append(DialogText.getText(69)).append(i - j).append(decode("")).toString());
        reportInfo((new StringBuffer()).append(DialogText.getText(68)).append(j).append(decode("")).toString());
        if(pendingIds.size() > 0)
            processPendingIds();
        reportInfo((new StringBuffer()).append(DialogText.getText(11)).append(" ").append(DialogText.getText(1)).toString());
    }
    
    /**
     * Completes each cached folder with details and its entry list from the server, then hands the
     * whole cache to the callback. A cancel stops it before publishing, leaving the cache partly
     * filled.
     */
    private void loadFolderContents() {
        boolean flag = ThreadCounter.flowSwitch;
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        reportStatus(15, DialogText.getText(9));
        int i = 0;
        // Iterates the Hashtable keys, so folders are loaded in hash order, not in entryOrder.
        Enumeration enumeration = entries.keys();
        while(enumeration.hasMoreElements()) {
            if(isCancelled()) {
                logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
                return;
            }
            String s = (String)enumeration.nextElement();
            loadFolderDetails(s);
            // The folder with a fixed name gets its details but no entry request, and it does not
            // count toward the progress counter.
            if(s.equalsIgnoreCase(decode("")) && !flag)
                continue;
            ((CacheEntry)entries.get(s)).setEntries(requestFolderEntries(s, userId, serverHost));
            // With fewer than 10 folders, progress is posted after each one; otherwise on every
            // tenth loaded folder, counting from the first.
            if(entries.size() < 10) {
                QueryRunner queryrunner = callback;
                reportStatus(18, "");
            }
            if(entries.size() >= 10 || flag) {
                if(i % 10 == 0) {
                    QueryRunner queryrunner1 = callback;
                    reportStatus(18, "");
                }
            }
            i++;
        }

        if(DebugLog.isEnabled())
            System.out.println((new StringBuffer()).append(decode("")).append(userId).append(decode("")).append(serverHost).append(decode("")).append(i).append(decode("")).toString());
        publishEntries();
        reportStatus(16, DialogText.getText(49));
        System.gc();
        System.runFinalization();
        System.gc();
        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
    }
    
    /**
     * Fills a cache entry's info and history, which compareFolders later compares against the
     * local details and summary. It does nothing when the enabled bit is clear.
     */
    private void loadFolderDetails(String s) {
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), s);
        if(!enabled) {
            logger.fine((new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
            logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
            return;
        }
        ((CacheEntry)entries.get(s)).setInfo(fetchFolderInfo(s));
        ((CacheEntry)entries.get(s)).setHistory(fetchFolderHistory(s));
        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
    }
    
    /**
     * Fetches folder info with request type 66. A failed request yields an empty vector, which
     * compareFolders then sees as changed details.
     */
    private Vector fetchFolderInfo(String s) {
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), s);
        InfoRequest inforequest = new InfoRequest(userId, s);
        QueryRunner queryrunner = callback;
        reportStatus(18, "");
        byte abyte0[] = sendRequest(66, inforequest.toBytes(), 60000);
        if(abyte0 != null) {
            InfoRequest inforequest1 = new InfoRequest(abyte0);
            if(!inforequest1.isError()) {
                logger.fine((new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
                logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
                Vector vector = inforequest1.getInfo();
                // When keepHistory is off and the info has more than 11 items, indexes 10 and 11
                // are blanked, and 12 too if present: 13 items blank three fields, 12 items blank
                // two.
                if(!keepHistory && vector.size() > 11) {
                    vector.set(10, "");
                    vector.set(11, "");
                    if(vector.size() > 12)
                        vector.set(12, "");
                }
                return vector;
            }
        }
        logger.fine((new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        return new Vector(0);
    }
    
    /**
     * Fetches folder history with request type 156 and returns an empty vector on failure, just
     * like fetchFolderInfo.
     */
    private Vector fetchFolderHistory(String s) {
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), s);
        HistoryRequest historyrequest = new HistoryRequest(userId, s);
        QueryRunner queryrunner = callback;
        reportStatus(18, "");
        byte abyte0[] = sendRequest(156, historyrequest.toBytes(), 60000);
        if(abyte0 != null) {
            HistoryRequest historyrequest1 = new HistoryRequest(abyte0);
            if(!historyrequest1.isError()) {
                logger.fine((new StringBuffer()).append(getClass().getName()).append(decode("")).append(CoreUtils.clean(getUserId())).append(decode("")).toString());
                logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
                return historyrequest1.getHistory();
            }
        }

        logger.fine((new StringBuffer()).append(getClass().getName()).append(decode("")).append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        return new Vector(0);
    }
    
    /**
     * Builds the entries cache from the server's file list. Each row holds the name (String), an
     * Integer and a String, in that order. A failed list request posts status 10 with text 48 and
     * leaves the cache unchanged.
     */
    private void fetchFolderList() {
        boolean flag = ThreadCounter.flowSwitch;
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        reportStatus(9, DialogText.getText(8));
        Vector vector = requestFileList(serverHost, userId);
        if(vector == null) {
            reportStatus(10, DialogText.getText(48));
            logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
            return;
        }
        for(int i = 0; i < vector.size(); i++)
        {
            String s = (String)((Vector)vector.get(i)).get(0);
            Integer integer = (Integer)((Vector)vector.get(i)).get(1);
            String s1 = (String)((Vector)vector.get(i)).get(2);
            // Rows with a blank name are skipped, and a duplicate name keeps the entry made for
            // its first row.
            if(s.trim().length() != 0 || flag) {
                if(!entries.containsKey(s)) {
                    // Each new entry also looks up the local folder id by name, which costs one
                    // database query per new folder.
                    entries.put(s, new CacheEntry(lookupFolderId(s), s, s1, integer));
                    entryOrder.add(s);
                }
                QueryRunner queryrunner = callback;
                reportStatus(18, "");
            }
        }

        if(isCancelled()) {
            reportError(DialogText.getErrorText(109));
            logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
            return;
        }
        reportStatus(10, DialogText.getText(47));
        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
    }
    
    private void fetchServerAccounts() {
        reportStatus(7, DialogText.getText(7));
        AccountInfo account = fetchAccountInfo(userId, serverHost);
        fetch: {
            if(account != null) {
                try {
                    if(!session.hasAccountInfo()) {
                        reportError((new StringBuffer()).append(DialogText.getText(22)).append(decode("")).append(DialogText.getText(2)).toString());
                        reportStatus(8, (new StringBuffer()).append(DialogText.getText(7)).append(decode("")).append(DialogText.getText(1)).toString());
                    }
                    applyAccountInfo(account);
                    break fetch;
                }
                catch(ConfigurationException configurationexception) {
                    reportError((new StringBuffer()).append(DialogText.getText(22)).append(" ").append(DialogText.getText(2)).toString());
                    if(!ThreadCounter.flowSwitch)
                        break fetch;
                }
            }
            reportError((new StringBuffer()).append(DialogText.getText(7)).append(" ").append(DialogText.getText(2)).toString());
        }
        reportStatus(8, (new StringBuffer()).append(DialogText.getText(7)).append(decode("")).append(DialogText.getText(1)).toString());
    }
    
    private void login() {
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        reportStatus(3, DialogText.getText(6));
        byte abyte1[] = (new LoginRequest(userId)).toBytes();
        boolean flag = true;
        byte abyte0[] = sendRequest(19, abyte1, 60000);
        if(abyte0 != null) {
            LoginRequest loginreply = new LoginRequest(abyte0);
            if(!loginreply.isError() && loginreply.isSuccess())
                flag = false;
        }
        if(flag) {
            reportLoginFailure();
            reportStatus(4, DialogText.getText(46));
            if(ThreadCounter.flowSwitch) {
                reportStatus(4, DialogText.getText(45));
                failed = true;
            }
        } else {
            reportStatus(4, DialogText.getText(45));
            failed = true;
        }
        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
    }
    
    private void logout() {
        boolean flag = false;
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).append(decode("")).toString());
        reportStatus(5, DialogText.getText(3));
        LogoutRequest request = new LogoutRequest(userId);
        byte abyte0[] = sendRequest(19, request.toBytes(), 60000);
        if(abyte0 != null) {
            LogoutRequest request1 = new LogoutRequest(abyte0);
            if(request1.isSuccess() || !request1.isError())
                flag = true;
        }
        if(!flag)
            reportStatus(6, DialogText.getText(58));
        if(flag || ThreadCounter.flowSwitch) {
            if(isSyncing() && session != null)
                (new ProtocolWorker(session.getUserId())).execute();
            reportStatus(6, DialogText.getText(57));
        }
        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).append(decode("")).toString(), new Boolean(flag));
        failed = false;
    }
    
    /**
     * Sends one request of type i with timeout j to serverHost on port 9734 and returns the reply
     * bytes, or null on any exception. The failure log reads the fourth request byte, so requests
     * passed here must be at least four bytes long.
     */
    private byte[] sendRequest(int i, byte abyte0[], int j) {
        byte abyte1[] = null;
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();

        try 
    	{
        	// A new SocketConnection is made for each request but is handed the previous socket,
        	// and the socket it ends with is kept for the next request.
        	SocketConnection conn = new SocketConnection();
        	conn.setSocket(socket);
        	conn.open();
        	conn.configure();
        	// Counted only after open and configure succeed, while errorCount counts every
        	// failure, so the two totals cover different sets of calls.
        	requestCount++;
        	calendar = Calendar.getInstance();
        	abyte1 = conn.send(i, abyte0, j, serverHost, 9734);
        	calendar1 = Calendar.getInstance();
        	socket = conn.getSocket();
    	} catch (java.lang.Exception exception) {
    		logInfo((new StringBuffer()).append(decode("")).append(Integer.toHexString(abyte0[3] & 255)).append(decode("")).append(exception.getMessage()).toString());
            calendar1 = Calendar.getInstance();
            errorCount++;
        }
        // On success the time covers only the send. On failure it runs from the start of the
        // method, or from just before the send, to the catch.
        totalTimeMs += calendar1.getTimeInMillis() - calendar.getTimeInMillis();
        return abyte1;
    }
    
    /**
     * Posts code 2 only while the session is logged in, so errors raised before login or after
     * logout are dropped.
     */
    private void reportError(String s) {
        if(callback != null && isFailed()) {
            QueryRunner queryrunner = callback;
            QueryRunner queryrunner1 = callback;
            queryrunner.postStatus(2, getSessionName(), s);
        }
    }
    
    /**
     * Code -1 marks a plain informational message; reportStatus passes its caller's phase code
     * unchanged.
     */
    private void reportInfo(String s) {
        if(callback != null)
            callback.postStatus(-1, getSessionName(), s);
    }
    
    private void reportStatus(int i, String s) {
        if(callback != null)
            callback.postStatus(i, getSessionName(), s);
    }
    
    /**
     * Posts code 17 keyed by the user id rather than the session name.
     */
    private void reportLoginFailure() {
        if(callback != null) {
            QueryRunner queryrunner = callback;
            QueryRunner queryrunner1 = callback;
            queryrunner.postStatus(17, getUserId(), "");
        }
    }
    
    /**
     * Hands a snapshot of all cache entries to the callback. An empty cache skips storeEntries and
     * counts as success, and the result picks which bundle message is reported.
     */
    private void publishEntries() {
        String s = "";
        idleCounter = 0;
        if(callback == null)
            return;
        Vector vector = new Vector(entries.values());
        boolean flag = true;
        if(vector.size() > 0) {
            s = (new StringBuffer()).append(decode("")).append(CoreUtils.timestamp()).append(" ").toString();
            flag = callback.storeEntries(getUserId(), vector);
            if(DebugLog.isEnabled())
                System.err.println((new StringBuffer()).append(Messages.get(652)).append(decode("")).append(getServerHost()).append(s).append(decode("")).append(CoreUtils.timestamp()).append(decode("")).append(entries.size()).append(decode("")).toString());
        }
        if(flag) {
            reportInfo(messages.getString(decode("")));
            if(!ThreadCounter.flowSwitch)
        	    return;
        }
        reportInfo(messages.getString(decode("")));
    }
        
    private boolean storeRecords(ProtocolRecords protocolrecords, int i, String s, boolean flag, String s1) {
        boolean flag1 = ThreadCounter.flowSwitch;
        try {
            if(flag) {
                if(!protocolrecords.isEmpty()) {
                    long l = protocolrecords.getId();
                    Vector vector = protocolrecords.getFields();
                    Vector vector1 = protocolrecords.getGroups();
                    Vector vector2 = protocolrecords.getMembers();
                    Vector vector3 = protocolrecords.getAttributes();
                    String s2 = protocolrecords.getName();
                    int j = protocolrecords.getStatus();
                    int k = protocolrecords.getLevel();
                    localRecord: {
                        switch(i) {
                            case 1:
                                session.setName(s2);
                                session.setGroups(vector1);
                                session.setMembers(vector2);
                                session.setFields(vector);
                                session.setAttributes(vector3);
                                session.setHost(s);
                                session.setDescription(protocolrecords.getDescription());
                                session.setStatus(j);
                                session.setLevel(k);
                                session.setProxyId(ProxyIds.format(l));
                                session.save();
                                if(flag1)
                                    break;
                                return true;

                            case 2:
                                break;

                            case 4:
                                break localRecord;

                            default:
                                return true;
                        }
                        ProfileRecord profilerecord = new ProfileRecord(database, (new StringBuffer()).append("").append(l).toString());
                        profilerecord.setName(s2);
                        profilerecord.setGroups(vector1);
                        profilerecord.setMembers(vector2);
                        profilerecord.setFields(vector);
                        profilerecord.setAttributes(vector3);
                        profilerecord.setStatus(j);
                        profilerecord.setProxyId(ProxyIds.format(l));
                        profilerecord.save();
                        if(!flag1)
                            return true;
                    }
                    LocalRecord localrecord = new LocalRecord(database, (new StringBuffer()).append("").append(l).toString());
                    localrecord.load();
                    localrecord.setName(s2);
                    localrecord.setGroups(vector1);
                    localrecord.setMembers(vector2);
                    localrecord.setFields(vector);
                    localrecord.setAttributes(vector3);
                    localrecord.setStatus(99);
                    localrecord.setProxyId(ProxyIds.format(l));
                    if(localrecord.exists()) {
                        localrecord.update();
                        if(!flag1)
                            return true;
                    }
                    localrecord.insert();
                    return true;
                }
                userAccount: {
                    localRecord: {
                        switch(i) {
                            case 1:
                                session.setName(s1);
                                session.setHost(s);
                                session.setProxyId(ProxyIds.format(protocolrecords.getId()));
                                session.save();
                                if(flag1)
                                    break;
                                return true;

                            case 2:
                                break;

                            case 3:
                                break userAccount;

                            case 4:
                                break localRecord;

                            default:
                                return true;
                        }
                        ProfileRecord profilerecord = new ProfileRecord(database, s1);
                        profilerecord.setName(s1);
                        profilerecord.setProxyId(ProxyIds.format(protocolrecords.getId()));
                        profilerecord.save();
                        if(!flag1)
                            return true;
                    }
                    LocalRecord localrecord = new LocalRecord(database, s1);
                    localrecord.load();
                    if(localrecord.getName().length() != 0)
                        return true;
                    localrecord.setName(s1);
                    localrecord.setStatus(99);
                    localrecord.setProxyId(ProxyIds.format(protocolrecords.getId()));
                    if(localrecord.exists()) {
                        localrecord.update();
                        if(!flag1)
                            return true;
                    }
                    localrecord.insert();
                    if(!flag1)
                        return true;
                }
                UserAccount useraccount = new UserAccount(database, s1);
                useraccount.setName(s1);
                useraccount.save();
                return true;
            }
            userAccount: {
                localRecord: {
                    switch(i) {
                        case 1:
                            session.setName(CoreUtils.clean(s1));
                            session.setHost(s);
                            session.setProxyId(ProxyIds.format(protocolrecords.getId()));
                            session.save();
                            if(flag1)
                                break;
                            return true;

                        case 2:
                            break;

                        case 3:
                            break userAccount;

                        case 4:
                            break localRecord;

                        default:
                            return true;
                    }
                    ProfileRecord profilerecord = new ProfileRecord(database, s1);
                    profilerecord.setName(CoreUtils.clean(s1));
                    profilerecord.setProxyId(ProxyIds.format(protocolrecords.getId()));
                    profilerecord.save();
                    if(!flag1)
                        return true;
                }
                LocalRecord localrecord = new LocalRecord(database, s1);
                localrecord.load();
                if(localrecord.getName().length() != 0)
                    return true;
                localrecord.setName(CoreUtils.clean(s1));
                localrecord.setStatus(99);
                localrecord.setProxyId(ProxyIds.format(protocolrecords.getId()));
                if(localrecord.exists()) {
                    localrecord.update();
                    if(!flag1)
                        return true;
                }
                localrecord.insert();
                if(!flag1)
                    return true;
            }
            UserAccount useraccount1 = new UserAccount(database, s1);
            useraccount1.setName(CoreUtils.clean(s1));
            useraccount1.save();
            return true;
        } catch(java.lang.Exception exception) {
    		logInfo((new StringBuffer()).append(decode("")).append(exception.toString()).toString());
    		return false;
        }
    }

    private AccountInfo fetchAccountInfo(long l, String s) {
        AccountInfo account = (AccountInfo)(new ServerFetch(l, s)).fetch();
        if(account == null)
            return null;
        if(account.isError())
            return null;
        else
            return account;
    }
    
    private boolean applyAccountInfo(AccountInfo account) {
	    Vector vector = account.getAccounts();
        int i = 0;
        int j = 0;
        long l = 0L;
        for(int k = 0; k < vector.size(); k++) {
            try 
            {
                i = (Integer)((Vector)vector.get(k)).get(0);
                j = (Integer)((Vector)vector.get(k)).get(2);
                l = (Long)((Vector)vector.get(k)).get(4);
        	    session.setAccountId(l);
        	    session.setAccountType(j);
        	    session.setAccountIndex(i);
        	    session.saveAccount();
            } catch(java.lang.Exception e) {}
        }
        refreshLocalRecords();
        return true;
    }
            
    private void refreshLocalRecords()
    {
        Vector vector = new Vector(0);
        vector.add(decode(""));
        Vector vector1 = new Vector(0);
        try
        {
            database.setAutoCommit(true);
            String s = (new StringBuffer()).append(decode("")).append(userId).append("").toString();
            vector1 = database.query(s, vector);
        } 
        catch(ConnectionFailedException connectionfailedexception) { }
        if(vector1.size() > 0)
            updateLocalRecords(vector1);
    }
        
    private boolean updateLocalRecords(Vector vector) {
        boolean flag = ThreadCounter.flowSwitch;
        for(int i = 0; i < vector.size(); i++) {
            try {
                Vector vector1 = (Vector)vector.get(i);
                LocalRecord localrecord = new LocalRecord(database, (String)vector1.get(0));
                if(localrecord.exists()) {
            	    localrecord.setSyncState(1);
            	    localrecord.saveSyncState();
            	    if(flag)
                		localrecord.insert();
                } else {
            	    localrecord.insert();
                }
        	} catch(ConfigurationException configurationexception) {
        	    DebugLog.log(true, decode(""));
        	}
    	}
        return true;
    }

    /**
     * Requests the server file list for user l. It returns null when there is no reply or the
     * reply is an error, which fetchFolderList treats as a failed fetch.
     */
    private Vector requestFileList(String s, long l) {
	    logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), new Object[] {
            s, (new StringBuffer()).append("").append(l).toString()
        });
	    boolean flag = true;
	    FileListRequest filelistrequest = new FileListRequest(l);
	    idleCounter = 0;
	    byte abyte0[] = sendRequest(FileListRequest.REQUEST_TYPE, filelistrequest.toBytes(), 60000);
	    FileListRequest filelistrequest1 = null;
	    if(abyte0 != null) {
	        filelistrequest1 = new FileListRequest(abyte0);
	        if(!filelistrequest1.isError())
	    	    flag = false;
        }
	    if(flag) {
	        logInfo(decode(""));
	        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
		    return null;
        }
	    logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
	    return filelistrequest1.getFiles();
    }
    
    /**
     * Requests the entry list of folder s with a UserRequest of type 0. Any failure, including a
     * reply that cannot be parsed, reports a formatted message naming the folder and returns an
     * empty vector, which compareFolders then treats as a changed row count.
     */
    private Vector requestFolderEntries(String s, long l, String s1) {
	    logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), new Object[] {
            s, (new StringBuffer()).append("").append(l).toString(), s1
        });
	    boolean flag1 = true;
	    Vector vector = new Vector(0);
	    UserRequest userrequest = new UserRequest(l, s);
	    byte abyte0[] = sendRequest(0, userrequest.toBytes(), 60000);
	    UserRequest userrequest1 = null;
	    if(abyte0 != null) {
	        try 
	        {
		        userrequest1 = new UserRequest(abyte0);
		        if(!userrequest1.isError())
		    	    flag1 = false;
            } catch(java.lang.Exception e) {
                logInfo((new StringBuffer()).append(decode("")).append(abyte0.length).append(decode("")).append(s).append(decode("")).append(s1).append(decode("")).append(e.getMessage()).toString());
            }
        }
        if(flag1) {
            Object aobj[] = {
	            s
            };
            messageFormat.applyPattern(messages.getString(decode("")));
            reportInfo(messageFormat.format(aobj));
	        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
	        return vector;
        }
	    logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
    	return userrequest1.getEntries();
    }
        
        
    private String readName(byte abyte0[])
    {
        String s = "";
        byte abyte1[] = new byte[30];
        System.arraycopy(abyte0, 20, abyte1, 0, abyte1.length);
        try
        {
            s = new String(abyte1, decode("")).trim();
        }
        catch(UnsupportedEncodingException unsupportedencodingexception)
        {
            logInfo((new StringBuffer()).append(decode("")).append(unsupportedencodingexception.getMessage()).toString());
        }
        return s;
    }
        
    private void processPendingIds()
    {
    }
        
    /**
     * Asks the server to reset all records, then sends the metadata and contents of every record
     * set the callback holds, followed by their details and summaries. The folder argument is used
     * only for the count in the closing log line.
     */
    private boolean resendAllRecords(Vector vector)
    {
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        boolean flag = false;
        // Without a confirmed reset nothing is sent and the method returns false.
        if(!requestRecordReset())
        {
            logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), new Boolean(flag));
            return flag;
        }
        decode("");
        Vector vector1 = new Vector(0);
        Vector vector4 = new Vector(0);
        Vector vector5 = new Vector(0);
        vector1.add(decode(""));
        vector1.add(decode(""));
        vector1.add(decode(""));
        CoreUtils.getEncodingMode(database);
        Vector vector3 = new Vector(0);
        Vector vector2 = callback.getAllRecordSets();
        logConfig((new StringBuffer()).append(decode("")).append(vector2.size()).append(decode("")).append(CoreUtils.timestamp()).toString());
        for(int j = 0; j < vector2.size(); j++)
        {
            try
            {
                RecordSet recordset = (RecordSet)vector2.get(j);
                logger.finest((new StringBuffer()).append(decode("")).append(j).append(decode("")).append(recordset.getTitle()).append(decode("")).append(recordset.getKey()).append(decode("")).append(serverHost).toString());
                vector3.add(recordset);
                vector4.add(recordset.getKey());
                Vector vector6 = new Vector(2);
                vector6.add(recordset.getTitle());
                vector6.add(recordset.getKey());
                vector5.add(vector6);
            }
            catch(java.lang.Exception exception)
            {
                logInfo((new StringBuffer()).append(decode("")).append(exception.getMessage()).toString());
                // The first record set that cannot be read ends collection, and the sets gathered
                // so far are still sent.
                break;
            }
        }

        // Contents are sent only if the metadata list was accepted, and details only after the
        // contents.
        if(sendRecordList(vector3))
        {
            flag = sendRecords(vector3);
            if(ThreadCounter.flowSwitch)
                flag = false;
        } else
        {
            flag = false;
        }
        if(flag)
            flag = pushFolderDetails(vector4, vector5);
        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), new Boolean(flag));
        logConfig((new StringBuffer()).append(decode("")).append(vector.size()).append(decode("")).append(CoreUtils.timestamp()).toString());
        return flag;
    }
        
    /**
     * Asks the server to reset folders, then rebuilds a RecordSet for each folder row the way
     * compareFolders does and resends them all through sendRecords.
     */
    private boolean resendFolders(Vector vector)
    {
        boolean flag = ThreadCounter.flowSwitch;
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        boolean flag1 = false;
        if(!requestFolderReset())
        {
            logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), new Boolean(flag1));
            return flag1;
        }
        String s = decode("");
        Vector vector1 = new Vector(0);
        vector1.add(decode(""));
        vector1.add(decode(""));
        vector1.add(decode(""));
        int i = CoreUtils.getEncodingMode(database);
        Vector vector2 = new Vector(0);
        RecordSet recordset = null;
        for(int j = 0; j < vector.size(); j++)
        {
            try
            {
                Vector vector3 = database.query((new StringBuffer()).append(s).append(((Vector)vector.get(j)).get(1).toString()).toString(), vector1);
                if(vector3.size() == 1)
                {
                    vector3 = (Vector)vector3.get(0);
                    recordset = new RecordSet((calypso.DataContext) database, ((Vector)vector.get(j)).get(1).toString());
                    recordset.setTitle(vector3.get(0).toString());
                    if(i == 1)
                    {
                        recordset.setNote(CoreUtils.decodeField(vector3.get(1).toString()));
                        if(flag)
                            recordset.setNote(vector3.get(1).toString());
                    } else if(i == 2)
                    {
                        recordset.setNote(CoreUtils.unescapeField(vector3.get(1).toString()));
                        if(flag)
                            recordset.setNote(vector3.get(1).toString());
                    } else
                    {
                        recordset.setNote(vector3.get(1).toString());
                    }
                    recordset.setPosition(Integer.parseInt(vector3.get(2).toString()));
                }
                vector3.clear();
                vector2.add(recordset);
            }
            catch(java.lang.Exception exception)
            {
                logInfo((new StringBuffer()).append(decode("")).append(exception.getMessage()).toString());
                if(!flag)
                    break;
            }
        }

        flag1 = sendRecords(vector2);
        logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), new Boolean(flag1));
        return flag1;
    }
        
    /**
     * Needs a non-error reply whose status is exactly 1; the 180000 timeout is three times the
     * usual 60000.
     */
    private boolean requestRecordReset()
    {
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        boolean flag = false;
        RecordResetRequest request = new RecordResetRequest(userId);
        reportInfo(DialogText.getText(12));
        byte abyte0[] = sendRequest(19, request.toBytes(), 180000);
        if(abyte0 != null)
        {
            RecordResetRequest request1 = new RecordResetRequest(abyte0);
            if(!request1.isError() && request1.status == 1)
                flag = true;
        }
        if(!flag)
        {
            reportError(DialogText.getText(52));
            logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), Boolean.FALSE);
            return false;
        } else
        {
            reportInfo(DialogText.getText(51));
            logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), Boolean.TRUE);
            return true;
        }
    }
        
    /**
     * Same acceptance rule as requestRecordReset but with a 360000 timeout, and a failure posts
     * the same error text 52.
     */
    private boolean requestFolderReset()
    {
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString());
        boolean flag = false;
        FolderResetRequest request = new FolderResetRequest(userId);
        byte abyte0[] = sendRequest(19, request.toBytes(), 360000);
        if(abyte0 != null)
        {
            FolderResetRequest request1 = new FolderResetRequest(abyte0);
            if(!request1.isError() && request1.status == 1)
                flag = true;
        }
        if(!flag)
        {
            reportError(DialogText.getText(52));
            logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), Boolean.FALSE);
            return false;
        } else
        {
            reportInfo(DialogText.getText(51));
            logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), Boolean.TRUE);
            return true;
        }
    }
        
    /**
     * One-way setter; the flag stays set for the rest of the session.
     */
    public void requestStop()
    {
        stopRequested = true;
    }
        
    public boolean isStopRequested()
    {
        return stopRequested;
    }
        
    public void setSyncing()
    {
        syncing = true;
    }
        
    public boolean isSyncing()
    {
        return syncing;
    }
        
    /**
     * Sets legacyMode from a string comparison of the session version with a fixed version, then
     * reads the two flag bits.
     */
    private void initFlags()
    {
        if(session.getVersion().compareTo(decode("")) < 0)
        {
            legacyMode = false;
            if(ThreadCounter.flowSwitch)
                legacyMode = true;
        } else
        {
            legacyMode = true;
        }
        initEnabled();
        initKeepHistory();
    }
        
    private void initEnabled()
    {
        // The flags value is cast to byte, so only its low eight bits are passed to getBitField at
        // index 5.
        if(CoreUtils.getBitField((byte)session.getFlags(), 5) == 1)
            enabled = true;
    }
        
    private void initKeepHistory()
    {
        if(CoreUtils.getBitField((byte)session.getFlags(), 6) == 1)
            keepHistory = true;
    }
        
    public boolean isLegacyMode()
    {
        return legacyMode;
    }
        
    public boolean isKeepHistory()
    {
        return keepHistory;
    }
        
    /**
     * Asks the server for room for j items of kind i: 0 is used for record metadata, 1 for record
     * contents. A count below 1 is granted without a request. No reply and an error reply both
     * return false, so processFolders takes the resend path.
     */
    private boolean requestCapacity(int i, int j)
    {
        boolean flag = ThreadCounter.flowSwitch;
        logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), new Object[] {
            (new StringBuffer()).append(decode("")).append(i).toString(), (new StringBuffer()).append(decode("")).append(j).toString()
        });
        boolean flag1 = true;
        if(j < 1)
        {
            logger.entering(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), Boolean.TRUE);
            return flag1;
        }
        CapacityRequest request = new CapacityRequest(userId, i, j);
        boolean noAnswer = true;
        byte abyte0[] = sendRequest(19, request.toBytes(), 60000);
        answer: {
            if(abyte0 != null)
            {
                CapacityRequest request1 = new CapacityRequest(abyte0, i);
                if(!request1.isError())
                {
                    noAnswer = false;
                    // A reply that is neither an error nor a denial grants the request; a denial
                    // returns false.
                    if(!request1.isDenied())
                        break answer;
                    flag1 = false;
                    if(!flag)
                        break answer;
                }
                flag1 = false;
                if(flag)
                    logInfo(decode(""));
            } else
            {
                logInfo(decode(""));
            }
        }
        if(noAnswer)
        {
            logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), Boolean.FALSE);
            return false;
        } else
        {
            logger.exiting(getClass().getName(), (new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append(decode("")).toString(), new Boolean(flag1));
            return flag1;
        }
    }
        
    /**
     * Asks the server to confirm the callback's pending items. Without a callback it returns
     * false. Sessions below the fixed version, or with no pending items, are confirmed without a
     * request. No reply, or an error reply, returns false.
     */
    private boolean confirmSync()
    {
        if(callback == null)
            return false;
        if(session.getVersion().compareTo(decode("")) < 0)
            return true;
        Vector vector = callback.getPendingItems();
        boolean flag = true;
        if(vector.size() < 1)
            return flag;
        ConfirmRequest request = new ConfirmRequest(userId, vector);
        boolean noAnswer = true;
        byte abyte0[] = sendRequest(19, request.toBytes(), 60000);
        logConfig((new StringBuffer()).append(getServerHost()).append(syncLabel).append(decode("")).append(CoreUtils.timestamp()).append(decode("")).toString());
        if(abyte0 != null)
        {
            ConfirmRequest request1 = new ConfirmRequest(abyte0);
            if(!request1.isError())
            {
                noAnswer = false;
                flag = request1.isConfirmed();
                if(ThreadCounter.flowSwitch)
                    flag = false;
            } else
            {
                flag = false;
            }
        }
        if(noAnswer)
        {
            logInfo(decode(""));
            return false;
        } else
        {
            return flag;
        }
    }
        
    /**
     * On failure the database stays null and ownsDatabase stays false, so run never tries to close
     * it.
     */
    private void openDatabase()
    {
        try {
            database = new JdbcDatabase();
            ownsDatabase = true;
        } catch(java.lang.Exception e) {
            logInfo(decode(""));
        }
    }
        
    /**
     * Only constructs a session with no callback, no name and a private database; it never starts
     * run().
     */
    public static void launch(String as[])
    {
        new SyncSession(null, null, null);
    }
        
    /**
     * Returns the id from the second column of the first row for folder name s, 0 when no row
     * matches, or -1 when the connection fails; a non-numeric id throws NumberFormatException to
     * the caller.
     */
    int lookupFolderId(String s)
    {
        int i = -1;
        try
        {
            Vector vector = new Vector(0);
            String s1 = decode("");
            Object aobj[] = new Object[1];
            aobj[0] = s;
            vector.add(decode(""));
            vector.add(decode(""));
            database.setAutoCommit(true);
            Vector vector1 = database.queryWithParams(s1, aobj, vector);
            if(vector1.size() == 0)
                return 0;
            i = Integer.parseInt((String)((Vector)vector1.get(0)).get(1));
        }
        catch(ConnectionFailedException connectionfailedexception)
        {
            logInfo((new StringBuffer()).append(decode("")).append(connectionfailedexception.getMessage()).toString());
        }
        return i;
    }
        
    /**
     * Used when the folder comparison is skipped. If the cache lacks the fixed default folder, it
     * finds the local folder of that name, loads it and creates it on the server. A missing id,
     * failed load or failed creation each post an error.
     */
    private void ensureDefaultFolder()
    {
        if(!entries.containsKey(decode("")))
            try
            {
                SyncSession2 syncsession2 = new SyncSession2(database);
                int i = syncsession2.findIdByName(decode(""));
                if(i == 0)
                {
                    reportError(messages.getString(decode("")));
                    return;
                }
                syncsession2.reset();
                SyncSession2 syncsession3 = new SyncSession2(database, i);
                if(!syncsession3.load())
                {
                    reportError(messages.getString(decode("")));
                    return;
                }
                if(createFolder(syncsession3))
                    return;
                reportError(messages.getString(decode("")));
            }
            catch(java.lang.Exception exception)
            {
                logInfo((new StringBuffer()).append(decode("")).append(exception.getMessage()).toString());
            }
    }
        
    private String getMessage(String s, String s1)
    {
        logger.entering(getClass().getName(), decode(""), new Object[] {
            s, s1
        });
        try
        {
            s1 = messages.getString(s);
        }
        catch(java.lang.Exception exception)
        {
            logInfo((new StringBuffer()).append(decode("")).append(exception.getMessage()).toString());
            logger.exiting(getClass().getName(), decode(""), s1);
            return s1;
        }
        logger.exiting(getClass().getName(), decode(""), s1);
        return s1;
    }
        
    /**
     * The three log helpers put the cleaned user id and server host in front of each message, so
     * the lines of concurrent sessions can be told apart.
     */
    private void logInfo(String s)
    {
        logger.info((new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append("").append(getServerHost()).append(decode("")).append(s).toString());
    }
        
    private void logConfig(String s)
    {
        logger.config((new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append("").append(getServerHost()).append(decode("")).append(s).toString());
    }
        
    private void logFine(String s)
    {
        logger.fine((new StringBuffer()).append("").append(CoreUtils.clean(getUserId())).append("").append(getServerHost()).append(decode("")).append(s).toString());
    }

    // XOR-decodes an obfuscated string literal with a five-value repeating key
    private static String decode(String s) {
        char ac[] = s.toCharArray();
        for(int i = 0; i < ac.length; i++) {
            int j;
            // The key value is chosen by position modulo 5, so positions 0, 5 and 10 use the same
            // value, and the output has the same length as the input.
            switch(i % 5) {
                case 0:
                    j = 47;
                    break;

                case 1:
                    j = 49;
                    break;

                case 2:
                    j = 81;
                    break;

                case 3:
                    j = 37;
                    break;

                default:
                    j = 11;
                    break;
            }
            ac[i] = (char)(ac[i] ^ j);
        }
        return new String(ac);
    }
}
