/*
 * Drives one software upgrade run: it clears the work directory, stages and moves the main file,
 * resolves the upgrade files and asks the client for upgrade entries. Each entry becomes a
 * SoftwareUpgradeTask, stored under its id string in threadsByKey, progressByKey and taskOrder.
 * Tasks run all at once, or one at a time in taskOrder when sequential is set. Tasks call back
 * onStateChanged, which logs, sums progress and removes finished tasks, starting the next one in
 * sequential mode. run polls until no task is left, then cleans up and reports the client as
 * cancelled, failed or done.
 */
package calypso.Network.SoftwareUpgrades;

import calypso.Network.ClientContext;
import calypso.Network.UpgradeInstaller;
import calypso.DebugLog;

import java.io.File;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

// Runs the software upgrade tasks and reports their progress and final
// state back to the client.
public class UpgradeDownloader2 extends UpgradeInstaller {

  /**
   * Counts STATE_INSTALLING reports already seen, so the installing header is logged only for the
   * first one.
   */
  private int reportedStart = 0;

  /**
   * State codes received by onStateChanged and passed to client.finish; DONE, CANCELLED and FAILED
   * each remove the reporting task.
   */
  public static final int STATE_DONE = 0;
  public static final int STATE_CANCELLED = 1;
  public static final int STATE_FAILED = 2;
  public static final int STATE_MESSAGE = 3;
  public static final int STATE_PROGRESS = 4;
  public static final int STATE_INSTALLING = 5;
  /**
   * Shared by run and updateProgress, so applyPattern is called before every format.
   */
  MessageFormat progressFormat = new MessageFormat("");
  /**
   * Overall success flag; any failed stage, an empty upgrade list or a STATE_FAILED callback
   * clears it, and the final report reads it.
   */
  private boolean running3 = false;
  private boolean sequential = true;
  private int progressStep = 100;
  private float totalProgress = 0;
  /**
   * Position in taskOrder of the last task started in sequential mode; -1 until the first start.
   */
  private int activeIndex = -1;
  private Hashtable progressByKey = new Hashtable();
  /**
   * Maps each task key to a Vector of [task, Float]; run keeps waiting while it holds any entry.
   */
  private Hashtable threadsByKey = new Hashtable();
  /**
   * Keeps keys in insertion order, which sets the start order in sequential mode.
   */
  private Vector taskOrder = new Vector(0);
  static ResourceBundle bundle = ResourceBundle.getBundle(decode(""));


  public UpgradeDownloader2(ClientContext cc,
                            Vector vfiles,
                            File ufile,
                            int platform, boolean sequential) {
    super(cc, vfiles, ufile, platform);
    this.sequential = sequential;
  }

  public void run() {
    File cache = null;
    File transformed = null;

    try {
      running3 = true;

      int uversion = 0;

      File root = new File(decode(""));
      log("", '#' + bundle.getString(decode("")));
      Object[] fileMessageArgs = {mainFile};
      progressFormat.applyPattern(bundle.getString(decode("")));
      log("", progressFormat.format(fileMessageArgs));

      // Each stage gates the next; if one fails, no task is registered, the wait loop ends at once
      // and FAILED is reported.
      running3 = clearWorkDirectory();
      if (running3) {
        running3 = stageFile(mainFile);
        if (running3) {
          moveMainFile(root);
          uversion = resolveUpgradeFiles(mode);
          Vector latest = client.fetchUpgrades(sources);

          log("", '@' + bundle.getString(decode("")));
          log("", '#' + bundle.getString(decode("")));
//Handle failure
          if (latest.size() == 0) {
            running3 = false;
            log("", '@' + bundle.getString(decode("")));
          }

          for (int a = 0; a < latest.size(); a++) {
            // Tasks only start after this loop, so resetting the flag here cannot hide a task
            // failure.
            running3 = true;

            //create a reference to the first task
            Vector tasklet = (Vector) ( (Vector) ( (Vector) latest.get(a)).get(0)).get(0);
            String title = (String) tasklet.get(1);
            // A non-numeric id throws here and ends in the outer catch, which cleans up and calls
            // reportError.
            long taskname = (new Long( (String) tasklet.get(0))).longValue();

            // Breaking out on cancellation still lets tasks registered so far be started after the
            // loop.
            if (client.isCancelled()) {
              deleteQuietly(cache);
              deleteQuietly(transformed);
              deleteQuietly(mainFile);
              break;
            }

            Vector files = (Vector) ( (Vector) latest.get(a)).get(1);

            //collect all vars for thread
            Vector attributes = new Vector(2);
            // The five attributes are positional; the Vector grows past its initial capacity of
            // two.
            attributes.add(mainFile);
            attributes.add(new Integer(uversion));
            attributes.add(backupFile);
            attributes.add(tempFile);
            attributes.add(files);
            if (client.isCancelled()) {
              deleteQuietly(mainFile);
              break;
            }

            SoftwareUpgradeTask sut = new SoftwareUpgradeTask(client, this,
                taskname, attributes, title, sequential);
            Vector tAttr = new Vector(2);
            tAttr.add(sut);
            tAttr.add(new Float(0));
            //placeholder for thread attributes
            threadsByKey.put("" + taskname, tAttr);
            progressByKey.put("" + taskname, "");
            taskOrder.add("" + taskname);
          }
          // The step must be computed from the full task count before any task can finish and
          // shrink the map.
          updateStep();
          startAll();
        }
      }

      // wait until every task has reported back
      while (threadsByKey.size() > 0) {
        try {
          Thread.currentThread();
          Thread.sleep(1000);
        }
        catch (InterruptedException i) {
          if (DebugLog.isDebug()) {
            System.out.println(decode(""));
          }
        }
      }
      cleanup();
      // Cancellation takes precedence over failure when choosing the final state.
      if (client.isCancelled()) {
        client.finish(messages, STATE_CANCELLED);
      }
      else if (!running3) {
        client.finish(messages, STATE_FAILED);
      }
      else {
        client.finish(messages, STATE_DONE);
      }
    }
    catch (Exception e) {
      if (DebugLog.isDebug()) {
        System.out.println(decode("") + e.getMessage());
      }
      // On an exception the client gets reportError instead of finish.
      cleanup();
      client.reportError();
      if (DebugLog.isDebug()) {
        System.out.println(e.toString());
      }
    }
  }

  private void startAll() {
    for (int a = 0; a < taskOrder.size(); a++) {
      if (sequential) {
        // In sequential mode only the first key starts, moving activeIndex from -1 to 0;
        // removeTask starts the rest.
        if (activeIndex == -1) {
          new Thread( (SoftwareUpgradeTask) ( (Vector) threadsByKey.get(
              taskOrder.get(a))).get(0)).
              start();
          activeIndex++;
        }
      }
      else {
        new Thread( (SoftwareUpgradeTask) ( (Vector) threadsByKey.get(
            taskOrder.get(a))).get(0)).
            start();
      }
    }
  }

  private void startTask(int loc) {
    // An index past the end starts nothing and leaves activeIndex unchanged.
    if (loc < taskOrder.size()) {
      new Thread( (SoftwareUpgradeTask) ( (Vector) threadsByKey.get(
          taskOrder.get(loc))).get(0)).
          start();
      activeIndex++;
    }
  }

  /**
   * Synchronized because task threads call in concurrently and share the maps, messages and
   * running3.
   */
  public synchronized void onStateChanged(long id, int nState, String s) {

    switch (nState) {
      case STATE_DONE:
        removeTask("" + id);
        break;
      case STATE_CANCELLED:
        removeTask("" + id);
        break;
      case STATE_FAILED:
        log("" + id, s);
        // One failed task marks the whole run failed, yet in sequential mode the next task still
        // starts.
        running3 = false;
        removeTask("" + id);
        break;
      case STATE_MESSAGE:
        log("" + id, s);
        break;
      case STATE_PROGRESS:
        updateProgress("" + id, s);
        break;
      case STATE_INSTALLING:
        if (reportedStart == 0) {
          reportedStart++;
          log("", '#' +
              getStringOr(decode(""),
                          decode("")));
        }
        log("" + id, s);
        break;
      default:
        log("" + id, s);
    }
  }

  public int getCount() {
    return sources.size();
  }

  private void removeTask(String s) {
    threadsByKey.remove(s);
    // Removing the last task starts nothing; run's wait loop then sees the map empty.
    if (threadsByKey.size() < 1) {
      return;
    }
    if (sequential) {
      if (client.isCancelled()) {
        // On cancellation the tasks never started are listed and the map is cleared so run stops
        // waiting.
        reportPending();
        threadsByKey.clear();
      }
      else {
        startTask(activeIndex + 1);
      }
    }
  }

  private void reportPending() {
    // Tasks after activeIndex were never started; one line per display name is logged with a
    // bundle message or its default.
    if (activeIndex + 1 < taskOrder.size()) {
      for (int art = activeIndex + 1; art < taskOrder.size(); art++) {
        Vector upcoming = ( (SoftwareUpgradeTask) ( (Vector) threadsByKey.get(
            taskOrder.get(art))).get(0)).getDisplayNames();
        for (int pen = 0; pen < upcoming.size(); pen++) {
          log(null,
              getMessageOr(decode(""), decode("")) + " " +
              upcoming.get(pen).toString());
        }
      }
    }
  }

  private void updateStep() {
    if (threadsByKey.size() > 0) {
      // Integer division, e.g. three tasks give 100 / 3 = 33; an empty map leaves the step
      // unchanged.
      progressStep = 100 / threadsByKey.size();
    }
  }

  private void updateProgress(String item, String progress) {
    Vector vect = (Vector) threadsByKey.get(item);
    String key = item;

    float step = 0;
    String stepItem = item;
    int percentageInt = 0;
    int sepIndex = progress.indexOf("");
    // With a separator the string splits into step value, item name and a whole percentage;
    // otherwise all of it is the step.
    if (sepIndex != -1) {
      step = Float.parseFloat(progress.substring(0, sepIndex));
      stepItem = progress.substring(sepIndex + 1, progress.lastIndexOf(""));
      percentageInt = (new Float(progress.substring(
          progress.lastIndexOf("") + 1))).intValue();
    }
    else {
      step = Float.parseFloat(progress);
    }

    // Sequential progress is keyed by task id, parallel progress by step item, so parallel runs
    // keep one entry per item.
    if (sequential) {
      progressByKey.put(key, "" + step);
      totalProgress = sumProgress();
      // The percentage line is logged only when one was parsed and is nonzero.
      if (percentageInt != 0) {
        log("",
            "" + percentageInt + bundle.getString(decode("")) +
            stepItem);
        log("", "" + percentageInt);
      }
      log("", "" + (int) totalProgress);
    }
    else {
      item = stepItem;
      progressByKey.put(item, "" + step);
      totalProgress = sumProgress();
      Object[] fileMessageArgs = {new Float(totalProgress)};
      progressFormat.applyPattern(bundle.getString(decode("")));
      log("", '#' + progressFormat.format(fileMessageArgs));
      log("", "" + (int) totalProgress);
      log("", "" + (int) totalProgress);
    }
  }

  private float sumProgress() {
    float progress = 0;
    for (Enumeration e = progressByKey.keys(); e.hasMoreElements(); ) {
      Object obj = e.nextElement();
      progress += Float.parseFloat(progressByKey.get(obj).toString());

    }
    // The sum is truncated to a whole number, e.g. 33.5 + 40.7 = 74.2 becomes 74.0.
    Float newFloat = new Float(new Float(progress).intValue() + "");
    return newFloat.floatValue();
  }

  private void log(String loc, String s) {
    // The whole growing message list is sent to the client on every call.
    messages.add(s);
    s.charAt(0);
    client.showMessages(messages);
    // A null location, as from reportPending, skips the refresh; an empty string still refreshes
    // in sequential mode.
    if (loc != null) {
      if (sequential) {
        client.refresh();
      }
    }
  }

  private void cleanup() {
    // Runs on normal completion and after an exception alike.
    deleteQuietly(mainFile);
    deleteQuietly(backupFile);
    deleteQuietly(tempFile);
  }

  private String getStringOr(String key, String def) {
    String dec = "";
    try {
      // A missing key is printed to standard error and the given default is returned.
      dec = bundle.getString(key);
    }
    catch (Exception e) {
      /* Report the missing resource and return the default value */
      System.err.println(decode("") +
                         e.getMessage());
      return def;
    }
    return dec;
  }

  private String getMessageOr(String key, String def) {
    String dec = "";
    try {
      // Same lookup-with-default behavior as getStringOr.
      dec = bundle.getString(key);
    }
    catch (Exception e) {
      /* Report the missing resource and return the default value */
      System.err.println(decode("") +
                         e.getMessage());
      return def;
    }
    return dec;
  }

  // Reverses the XOR obfuscation of the string literals.
  private static String decode(String s) {
    // Each char is XORed with one of five values chosen by its position mod 5; length is kept, and
    // applying the method twice returns the input.
    char[] s2 = s.toCharArray();
    int len = s2.length;
    int a = 0;
    while (a < len) {
      s2[a] = (char) (s2[a] ^
                      ( (a % 5 == 0) ? 108 : ( (a % 5 == 1) ? 83 :
                                              ( (a % 5 == 2) ? 57 :
                                               ( (a % 5 == 3) ? 39 : 7) ) )));
      a++;
    }
    return new String(s2);
  }
}
