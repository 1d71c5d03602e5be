/*
 * Downloads an upgrade from every server entry the client lists. It creates one UpgradeTask per
 * entry and runs the tasks either one after another or all at once. download() prepares the work
 * files, builds the tasks keyed by session id string and starts them, then polls once a second
 * until the task table is empty or the client is cancelled, and reports a result code to the
 * client. Tasks call back into onTaskEvent, which records notes, folds each task's percentage into
 * an overall progress value, removes finished tasks and, in sequential mode, starts the next one.
 */
package calypso.Network.SoftwareUpgrades;

import calypso.Network.Dialogs.UpgradeDialog;
import calypso.Network.ClientContext;
import calypso.Network.NetworkException;
import calypso.Network.ProgressListener;
import calypso.Network.UpgradeInstaller;
import calypso.Utilities.CoreUtils;
import calypso.DebugLog;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

public class UpgradeDownloader
        extends UpgradeInstaller {
    java.util.Timer pollTimer = null;
    java.util.Timer retryTimer = null;
    boolean running2 = true;
    boolean ready = true;

    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTED = 1;
    public static final int STATE_PROGRESS = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_RESUMED = 4;
    public static final int STATE_VERIFY = 5;
    public static final int STATE_FAILED = 6;
    public static final int STATE_DONE = 7;

    public static int sentinel;

    static ResourceBundle messages2 = ResourceBundle.getBundle(decode(""));
    java.text.MessageFormat messageFormat = new java.text.MessageFormat("");

    /**
     * Set false when a setup step fails or when any task reports state 2; it picks the final
     * result code passed to the client.
     */
    private boolean ok = true;
    private boolean sequential = true;
    private int messageCount = 0;
    /**
     * Position in keys of the most recently started task in sequential mode; -1 until startTasks
     * runs.
     */
    private int activeIndex = -1;

    /**
     * Session keys in creation order; this fixes the sequential run order and gives the total used
     * to tell partial from complete failure.
     */
    private Vector keys = new Vector(0);
    private float progress = 0;
    /**
     * Each task's share of 100 percent; integer division means 3 tasks get 33 each, so full
     * completion sums to 99.
     */
    private int taskWeight = 100;

    private UpgradeDialog dialog = null;

    private Vector failedKeys = new Vector(0);
    /**
     * Weighted progress per session key, stored as strings; only the parallel path of
     * reportProgress reads or writes it after setup.
     */
    private Hashtable progressByKey = new Hashtable();
    /**
     * Maps a session key to a Vector of the task, its last reported percentage as a Float, and its
     * display name; entries are removed as tasks finish, so an empty table means nothing is left
     * to wait for.
     */
    private Hashtable tasks = new Hashtable();

    /**
     * Creates the downloader.
     * @param client the client context.
     * @param sources the upgrade sources.
     * @param file the file involved.
     * @param mode the upgrade mode.
     * @param sequential true runs the download tasks one after another, false all at once.
     * @param ui the dialog that shows the download progress.
     */
    public UpgradeDownloader(ClientContext client,
                             Vector sources, File file, int mode, boolean sequential, ProgressListener ui) {
        super(client, sources, file, mode);
        this.sequential = sequential;
        // The listener must be an UpgradeDialog, otherwise the cast throws ClassCastException.
        dialog = (UpgradeDialog)ui;

    }

    /**
     * Starts the download tasks and waits until all of them are done.
     */
    public void download() {

        // Cleared so failures from an earlier call are not reported again.
        failedKeys.clear();

        dialog.setUpgradeSource(this);

        try {
            ok = true;

            File serverCheckFile = new File(decode(""));

            publishMessage("", '#' +
                           messages2.getString(decode("")));

            Object[] msgArgs = {
                                       this.mainFile};
            this.messageFormat.applyPattern(messages2.getString(decode("")));
            publishMessage("", this.messageFormat.format(msgArgs));

            // Each setup step runs only if the previous one succeeded; on a failure no tasks are
            // created, the wait loop exits at once and the result code is 2.
            ok = clearWorkDirectory();

            if (ok) {
                ok = stageFile(this.mainFile);

                if (ok) {
                    moveMainFile(serverCheckFile);
                    int upgradeId = resolveUpgradeFiles(this.mode);
                    if (DebugLog.isEnabled()) {
                        System.out.println(decode("") +
                                           upgradeId);
                    }
                    // create tasks, one for each entry of the server list
                    Vector serverList = client.getServerLists(this.sources);
                    // The task receives main file, upgrade id, backup file and temp file in this
                    // order; the Vector grows past its initial capacity.
                    Vector args = new Vector(2);
                    args.add(this.mainFile);
                    args.add(new Integer(upgradeId));
                    args.add(backupFile);
                    args.add(tempFile);
                    publishMessage("", '@' +
                                   messages2.getString(decode("")));
                    publishMessage("", '#' +
                                   messages2.getString(decode("")));
                    for (int pos = 0, length = serverList.size();
                                 pos < length; pos++) {
                        ok = true;
                        Vector tempList = (Vector)serverList.get(pos);
                        // session id, address and display name of this entry
                        Vector specs = (Vector) ((Vector)tempList.get(0)).get(0);
                        String urlText = (String)specs.get(1);

                        // A non-numeric session id throws here and is handled by the outer catch,
                        // which reports a failure instead of a result code.
                        long session = new Long( (String) specs.get(0)).longValue();

                        // Cancellation stops the creation of further tasks only while sentinel is
                        // zero.
                        if ( (client.isCancelled()) && (sentinel == 0)) {
                            break;
                        }
                        {
                            UpgradeTask task = new UpgradeTask(client, this,
                                    session, args, urlText, this.sequential);
                            Vector vals = new Vector(2);
                            vals.add(task);
                            vals.add(new Float(0));
                            vals.add(specs.get(2));
                            // A repeated session id replaces the earlier task in the table, but
                            // keys still gets a second entry.
                            tasks.put("" + session, vals);
                            keys.add("" + session);
                            progressByKey.put("" + session, "0");
                        }
                    }
                    // The weight is computed after every task exists and before any starts, so the
                    // first progress report already uses the final share.
                    computeTaskWeight();
                    startTasks();
                }
            }

            // Tasks leave the table through taskFinished on their own threads; an interrupt only
            // logs, and the loop keeps polling.
            while (tasks.size() > 0) {
                if (client.isCancelled()) {
                    break;
                }

                try {
                    Thread.currentThread().sleep(1000);
                }
                catch (InterruptedException e) {
                    if (DebugLog.isEnabled()) {
                        System.out.println(decode(""));
                    }
                }
            }
            if (!ok) {
                // The failed keys are listed only when some tasks failed but not all of them.
                if ( (failedKeys.size() > 0) &&
                    (failedKeys.size() < this.keys.size())) {
                  publishMessage("",'`'+
                    messages2.getString(decode("")));
                  for (int pos = 0, length = this.failedKeys.size();
                             pos < length; pos++) {
                      publishMessage("",CoreUtils.toUpperHex(this.failedKeys.get(pos).
                            toString()));
                  }
                }
            }
            // Result codes: 1 when cancelled, which takes precedence, 2 when anything failed, 0 on
            // success.
            if (client.isCancelled()) {
                client.finishUpgrade(this.messages, 1);
            }
            else {
                if (!ok) {
                    client.finishUpgrade(this.messages, 2);
                }else {
                    client.finishUpgrade(this.messages, 0);
                }
            }
        }
        catch (Exception e) {
            if (DebugLog.isEnabled()) {
                System.out.println(decode("") +
                                   e.toString());
            }
            client.reportFailure();
        }
    }

    /**
     * Starts the download tasks: only the first one when the sequential flag
     * is set, all of them otherwise.
     */
    private void startTasks() {
        // In sequential mode the loop body runs at most once: it starts the first task and records
        // index 0, or does nothing if one is already active.
        for (int pos = 0; pos < this.keys.size(); pos++) {
            if (sequential) {
                if (activeIndex != -1) {
                    break;
                }
                new Thread( ( (UpgradeTask) ( (Vector) tasks.get(keys.get(pos))).get(0))).
                        start();
                activeIndex = pos;
                break;
            }

            new Thread( ( (UpgradeTask) ( (Vector) tasks.get(keys.get(pos))).get(0))).
                    start();
        }

    }

    /**
     * Starts the task at the given position, if there is one.
     */
    private void startTask(int pos) {
        // A position past the end does nothing, so after the last task activeIndex stops
        // advancing.
        if (pos < this.keys.size()) {
            new Thread( ( (UpgradeTask) ( (Vector) tasks.get(keys.get(pos))).get(0))).
                    start();
            // Callers pass activeIndex + 1, so incrementing keeps activeIndex equal to the
            // position just started.
            activeIndex++;
        }
    }

    /**
     * Make an effort to verify the server's validity.
     */
    private boolean checkServer(String host, long session) {
        calypso.Network.Protocol.SessionPacket packet = new calypso.Network.Protocol.SessionPacket(session);
        calypso.Network.Protocol.SessionPacket response = null;
        try {
            if (DebugLog.isEnabled()) {
            System.out.println( decode("") + host );
            System.out.println( decode("") + session );
            }

            byte[] serverResponse = null;
            calypso.Network.Sockets.SocketConnection con = new calypso.Network.Sockets.
                    SocketConnection();

            serverResponse = con.sendAndReceive(10, packet.
                                                toBytes(), 2000, host,
                                                9734);
            if (serverResponse != null) {
                response = new calypso.Network.Protocol.SessionPacket(serverResponse);
            }
        }
        catch (NetworkException exception) {
            return false;
        }
        if ( (response != null) &&
            (response.isError() == false)) {
            long resp = response.getSessionId();
            if (DebugLog.isEnabled()) {
                System.out.println( decode("") + resp );
            }
            if (session == resp) {
                return true;
            }

        }
        if (DebugLog.isEnabled()) {
            System.out.println( decode("") + host + "" +
                                session + decode("") );
        }
        return false;
    }


    /**
     * Synchronized because each task calls back from its own thread, and this serializes changes
     * to the shared tables and progress. States 0 and 1 end a task normally, state 2 ends it as
     * failed, 5 and 7 carry progress, 6 forces a timeout, and the rest only publish the note.
     */
    public synchronized void onTaskEvent(long session, int state,
                                         String note) {
        this.messages.add(note);
        switch (state) {
            case 0:
            case 1:
                taskFinished(session + "");
                break;

            case 2:
                publishMessage(session + "", note);
                ok = false;
                taskFinished(session + "");
                // A session that reports failure twice is recorded only once.
                if (this.failedKeys.contains(session + "")) {
                    return;
                }
                failedKeys.add(session + "");
                break;

            case 3:
                publishMessage(session + "", note);
                break;

            case 4:
                // messageCount makes the header message appear only on the first state 4 event.
                if (messageCount == 0) {
                    messageCount++;
                    publishMessage("", '#' +
                            messages2.getString(decode("")));
                }
                publishMessage("" + session, note);
                break;

            case 5:
                reportProgress(session + "", note, false);
                break;

            case 6:
                // State 6 asks the task to time out through onTimeout.
                cancelTask(session + "");
                break;

            case 7:
                reportProgress(session + "", note, true);
                break;

            default:
                publishMessage( session+"",note );
                break;
        }

    }

    /**
     * When progressDone is set, it publishes a completion line and leaves the progress totals as
     * they are. Otherwise the note must be an integer percentage, or parseInt throws.
     */
    private void reportProgress(String key, String note, boolean progressDone) {
        Vector slot = (Vector) tasks.get(key);
        if (progressDone) {
            if (sequential) {
                publishMessage(null, "" + slot.get(1) +
                               messages2.getString(decode("")) +
                               slot.get(2) + note);
                return;
            }

            Object[] msgArgs = {
                                       new Float(progress)};
            this.messageFormat.applyPattern(messages2.getString(
                    decode("")));

            publishMessage( "", '#' + this.messageFormat.format(msgArgs) );

            return;
        }
        float value = Integer.parseInt(note);

        if (sequential) {
            String domainName = CoreUtils.toUpperHex(key);
            // The slot is null once the task has been removed; the message then falls back to the
            // hex form of the key and progress stays unchanged.
            if (slot != null) {
                // Adds the weighted change since the last report: with a weight of 50, a previous
                // 20 and a new 60, |60 - 20| / 100 * 50 = 20 is added to progress.
                float diff = (Math.abs(value - Float.parseFloat(slot.get(1).
                        toString())) / 100) * taskWeight;
                slot.setElementAt(new Float(value), 1);
                progress = progress + diff;
                domainName = slot.get(2).toString();
            }
            publishMessage("", value + messages2.getString(
                    decode("")) + domainName);
            publishMessage("", "" + (int) value);
            publishMessage("", "" + (int) progress);
        }
        else {
            // Stores this task's weighted share, for example 40 percent with a weight of 25
            // becomes "10.0", then recomputes the total from every task.
            progressByKey.put(key, "" + (value / 100) * taskWeight);
            progress = sumProgress();
            Object[] msgArgs = {
                                       new Float(progress)};
            this.messageFormat.applyPattern(messages2.getString(
                    decode("")));
            publishMessage("", '#' + this.messageFormat.format(msgArgs));

            publishMessage("", "" + (int) progress);
            publishMessage("", "" + (int) progress);
        }
    }

    private void computeTaskWeight() {
        if (tasks.size() > 0) {
            // With no tasks the default weight of 100 is kept.
            this.taskWeight = 100 / tasks.size();
        }
    }

    /**
     * Every message is appended to the shared list, and the whole list is pushed to the client.
     * The client refreshes only in sequential mode and only when a key is given, so a null key
     * skips the refresh.
     */
    private void publishMessage(String key, String note) {
        this.messages.add(note);
        note.charAt(0);
        client.updateMessages(this.messages);
        if ( (key != null) && (sequential)) {
            client.refresh();
        }
    }

    private void taskFinished(String key) {
        // Removing the entry is what lets the polling loop in download end.
        tasks.remove(key);
        if (tasks.size() < 1) {
            // Deletes the work files once the last task has been removed.
            finishAll();
        }
        if (sequential) {
            if (client.isCancelled()) {
                // On cancellation the table is cleared so the polling loop ends; with sentinel at
                // zero no further task starts.
                tasks.clear();
                if (sentinel == 0) {
                    return;
                }
            }
            startTask(activeIndex + 1);
        }
    }

    private void cancelTask(String key) {
        // An unknown or already finished key is ignored.
        if (tasks.containsKey(key)) {
            ( (UpgradeTask) ( (Vector) tasks.get(key)).get(0)).onTimeout();
        }
    }

    /**
     * Called once no task is left.
     */
    private void finishAll() {
        deleteQuietly(this.mainFile);
        deleteQuietly(this.backupFile);
        deleteQuietly(this.tempFile);
    }

    /**
     * adds up all download progress.
     */
    private float sumProgress() {
        float total = 0;
        for (Enumeration vals = progressByKey.keys();
                     vals.hasMoreElements(); ) {
            Object key = vals.nextElement();

            total += Float.parseFloat(progressByKey.get(key).toString());
        }
        // Truncates the sum to a whole number, so 66.6 becomes 66.0.
        return new Float(new Float(total).intValue() + "").floatValue();

    }

    /**
     * Decodes the obfuscated string constants.
     */
    static private String decode(String s) {
        // Each character is XORed with one of five keys chosen by its position modulo 5; running
        // the same pattern again restores the input.
        int count = 0;
        int len = s.length();
        char[] name = s.toCharArray();
        while ( (len != 0) && (count < len)) {
            switch (count % 5) {
                case 0:
                    name[count] = (char) (name[count] ^ 105);
                    break;
                case 1:
                    name[count] = (char) (name[count] ^ 94);
                    break;
                case 2:
                    name[count] = (char) (name[count] ^ 54);
                    break;
                case 3:
                    name[count] = (char) (name[count] ^ 67);
                    break;
                default:
                    name[count] = (char) (name[count] ^ 7);
            }
            count++;
        }
        return new String(name);
    }


}
