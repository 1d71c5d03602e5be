package calypso.Network.SoftwareUpgrades;

import calypso.DebugLog;
import calypso.JdbcDatabase;
import calypso.Network.Dialogs.DialogText;
import calypso.Network.NetworkException;
import calypso.Network.Protocol.DownloadRequest;
import calypso.Network.Protocol.PingRequest;
import calypso.Network.Protocol.UpgradeRequest;
import calypso.Network.ClientContext;
import calypso.Network.Sockets.SocketConnection;
import calypso.Network.UpgradeInstaller;
import calypso.Utilities.CoreUtils;
import calypso.Utilities.FileCopier;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.Vector;

/**
 * Runs one software upgrade task: prepares a working directory, verifies and
 * installs the upgrade archives, waits for the receiving side to come back
 * and reports the progress to the downloader.
 */
public class UpgradeTask extends UpgradeInstaller
    implements Runnable {
  static ResourceBundle bundle =
      ResourceBundle.getBundle(decode(""));

  /**
   * This flag holds success or failure of this upgrade attempt.
   */
  private boolean succeeded;
  /**
   * While this flag is set true, the wait between two Ping tries goes on.
   */
  private boolean polling;
  /**
   * While the server response timer is active this flag stays true; it is set
   * false by the "onTimeout" method. This flag drives the waiting count-down
   * in the task thread.
   */
  private boolean waiting = true;
  /**
   * Set when the database lists a cached archive for this task.
   */
  private boolean cached = false;
  private boolean enabled = true;
  /**
   * The task Id, identifying one upgrade set.
   */
  private long taskId;
  /**
   * The host of the receiving/upgrading client.
   */
  private String label2;
  /**
   * One sixth of the upgrade deadline.
   */
  private int retryDelay = 180000 / 6;
  /**
   * A limit to the number of attempts.
   */
  private int maxAttempts = 0;
  /**
   * The local but temporary upgrade archive.
   */
  private File archive;
  /**
   * Limits the wait for the receiving side to come back; on expiry the
   * waiting loop ends.
   */
  private Timer timeoutTimer = null;
  /**
   * Limits the wait after each failed Ping.
   */
  private Timer retryTimer = null;
  /**
   * Receives the upgrade task status reports.
   */
  private UpgradeDownloader listener;
  private boolean active = true;
  private int progress = 0;
  private DownloadRequest request;
  private File workDir;

  /**
   * Creates the task.
   *
   * @param uix the client context
   * @param listener receives the status reports
   * @param taskId the task Id
   * @param softwareUrl archive file, number of attempts, backup file and
   *   temporary file
   * @param receiver the receiving host
   * @param remove not used
   */
  public UpgradeTask(ClientContext uix, UpgradeDownloader listener,
                     long taskId, Vector softwareUrl, String receiver,
                     boolean remove) {
    super(uix, null, (File)softwareUrl.get(0), 0);
    this.listener = listener;
    this.taskId = taskId;
    label2 = receiver;
    archive = (File)softwareUrl.get(0);
    maxAttempts = ((Integer)softwareUrl.get(1)).intValue();
    backupFile = (File)softwareUrl.get(2);
    tempFile = (File)softwareUrl.get(3);
    checkCache();
  }

  /**
   * This is an overridden method of the Runnable interface.
   */
  public void run() {
    try {
      prepareWorkDir();
      runUpgrade();

    }
    catch (RuntimeException e) {
      reportStatus(e.toString(), 2);
    }
    finally {
      cleanWorkDir();
    }
  }

  /**
   * This method checks at startup time whether an archive is cached for this
   * task.
   */
  private void checkCache() {
    Vector args = new Vector(1);
    args.add(decode(""));
    String query =
        (decode("") + taskId +
         decode("") +
           decode("") + "");
    try {
      JdbcDatabase jdbc = new JdbcDatabase();
      Vector archives = jdbc.query(query, args);
      if (archives.size() > 0) {
        cached = true;
      }
      jdbc.disconnect();
    }
    catch (Exception ex) {
      logMessage(decode("") +
                  ex.
                  getMessage(), false);
    }
  }

  /**
   * Builds the download request for this task.
   */
  private void prepareRequest() {
    Vector patches = new Vector(1);
    patches.add(new StringBuffer().append("").append(taskId).
                toString());
    request = new DownloadRequest(taskId, patches, 1);
  }

  /**
   * Builds a plain download request for this task.
   *
   * @return DownloadRequest
   */
  private DownloadRequest newRequest() {
    return new DownloadRequest(taskId);
  }

  /**
   * This method performs the upgrade attempts: connect to the receiving side,
   * verify the archive, install it, wait for the receiving side to restart
   * when more than one attempt is configured, then report the result.
   */
  private void runUpgrade() {
    int i, attempt;
    logMessage(decode("") +
                CoreUtils.timestamp(), true);
    succeeded = true;
    if (isAborted()) {
      return;
    }
    if (!cached) {
      reportStatus(DialogText.getLabel(99), 3);
    }
    if (cached) {
      prepareRequest();
    }
    attempt = 0;
    while (attempt < maxAttempts) {
      reportStatus(new StringBuffer().append(DialogText.getLabel(100)).append(attempt
          + 1).append(decode("")).append(
          CoreUtils.toUpperHex(new StringBuffer().append("").append(taskId).
                               toString())).toString(),
                   3);
      boolean connected = tryConnect();
      if (!connected) {
        logMessage(new StringBuffer().append(decode("")).append(label2).
                   toString(), true);
        reportStatus(new StringBuffer().append(DialogText.getMessage(107)).
                     append(" ").append(CoreUtils.toUpperHex(new StringBuffer().
            append("").append(taskId).toString())).
                     toString(), 2);
        return;
      }
      if (attempt == 0 && connected) {
        logMessage(new StringBuffer().append(decode(""))
                   .
                   append(backupFile.getName()).toString(), true);
        // Reset the progress slider to zero
        progress = 0;
        reportStatus(new StringBuffer().append("").append(progress).
                     toString(), 5);
        succeeded = verifyPackage(taskId, label2, backupFile);
        if (!succeeded) {
          reportStatus(new StringBuffer().append(DialogText.getMessage(143)).
                       append(" ").append(CoreUtils.toUpperHex(new StringBuffer().
            append("").append(taskId).toString())).
                       toString(), 2);
          // Give up all further attempts.
          break;
        }
        progress = 50;
        reportStatus(new StringBuffer().append("").append(progress / maxAttempts).
                     toString(), 5);
        logMessage(new StringBuffer().append(decode(""))
                   .
                   append(backupFile.
                          getName()).append(
                                            decode("")).
                   append(succeeded).toString(),
                   true);
        if (cached) {
          succeeded = checkUpdate();
        }
        else {
          succeeded = installUpgrade(taskId, label2, taskId, false);
        }
        if (succeeded) {
          if (maxAttempts > 1) {
            reportStatus( (DialogText.getMessage(
                140)) + " " + CoreUtils.toUpperHex(
                new StringBuffer().append("").append(taskId).toString()),
                         3);
            progress = 90;
            reportStatus(new StringBuffer().append("").append(progress / maxAttempts).
                         toString(), 5);
          }
          else {
            reportStatus( (DialogText.getMessage(106)) + " " +
                         CoreUtils.toUpperHex(new StringBuffer().append(
                "").append(taskId).toString()), 3);
          }
        }
        else {
          if (maxAttempts > 1) {
            reportStatus( (DialogText.getMessage(143)) + " " +
                         CoreUtils.toUpperHex(new StringBuffer().append(
                "").append(taskId).toString()), 3);
          }
          else {
            reportStatus( (DialogText.getMessage(107)) + " " +
                         CoreUtils.toUpperHex(new StringBuffer().append(
                "").append(taskId).toString()), 3);
          }
          break;
        }
        // With more than one attempt, wait for the receiving side to
        // restart before the next attempt.
        if (maxAttempts > 1) {
          waiting = true;
          timeoutTimer = new Timer();
          logMessage (decode("") + label2 +
                   decode("") + CoreUtils.timestamp() +
                   decode("") + 180000 +
                  decode(""),true);
          timeoutTimer.schedule(new UpgradeTimerTask(this), 180000L);
          int state = 0;
          StringBuffer valueBuffer = new StringBuffer();
          while (waiting) {
            if (state < 5) {
              valueBuffer.setLength(0);
              valueBuffer.append(decode(""));
              valueBuffer.
                  append(bundle.
                         getString(decode("")));
              for (i = 0; i < state; i++) {
                valueBuffer.append("");
              }
              state++;
              if (state == 5) {
                state = 0;
                valueBuffer.setLength(0);
              }
            }
            // Handover the counter text
            reportStatus(valueBuffer.toString(), 7);
            try {
              Thread.currentThread().sleep(1000);
            }
            catch (Exception ex) {}
          }
            progress = 55;
            reportStatus( (new StringBuffer()).append ("")
                   .append (progress).toString(),
                   5);
            waiting = true;
            timeoutTimer.cancel();
        }
      }
      else if (attempt == 1 && connected) {
        // Second round: install from the temporary file.
        logMessage(decode("") + tempFile.getName(),
                   true);
        succeeded = verifyPackage(taskId, label2, tempFile);
        progress = 75;
        reportStatus( (new StringBuffer()).append ("").append (progress).toString(),
                     5);
        logMessage(decode("") + tempFile.getName() +
                   decode("") +
                   String.valueOf(succeeded),
                   true);
        if (!succeeded) {
          reportStatus(new StringBuffer().append(DialogText.getMessage(144)).append(" ").
                       append(CoreUtils.toUpperHex(new StringBuffer().append("").
            append(taskId).toString())).toString(),
                       3);
          break;
        }
        if (cached) {
          succeeded = checkUpdate();
        }
        else {
          succeeded = installUpgrade(taskId, label2, taskId, true);
        }
        if (succeeded) {
          reportStatus(new StringBuffer().append(DialogText.getMessage(141)).append(" ").
                       append(CoreUtils.toUpperHex(new StringBuffer().append("").
            append(taskId).toString())).toString(),
                       3);
          reportStatus( (DialogText.getMessage(106)) + " " +
                       CoreUtils.toUpperHex(new StringBuffer().append(
              "").append(taskId).toString()), 3);
          progress = 90;
          reportStatus(new StringBuffer().append("").append(progress).
                       toString(),
                       5);
        }
        else {
          reportStatus(new StringBuffer().append(DialogText.getMessage(144)).append(
              CoreUtils.toUpperHex(new StringBuffer().append("").append(taskId).
                                   toString())).toString(),
                       3);
          break;
        }
      }
      attempt++;
    }
    logMessage(new StringBuffer().append(decode(""))
               .append(CoreUtils.toUpperHex(new StringBuffer().append("").append(
                                            taskId).toString()))
               .append(decode("")).append(label2).
                 toString(), true);
    if (succeeded) {
        awaitCompletion();
    }
    String doneText = decode("");
    reportStatus(doneText, 5);
    logMessage(new StringBuffer().append(decode(""))
               .append(CoreUtils.toUpperHex(new StringBuffer().append("").
                                            append(taskId).toString()))
               .append(decode("")).append(label2).append(decode("")).append(succeeded).
                 toString(), true);
    if (isAborted()) {
      String abortText = DialogText.getMessage(40);
      reportStatus(abortText, 1);
      logMessage(new StringBuffer().append(CoreUtils.toUpperHex(new StringBuffer().
        append("").append(taskId).toString())).append(decode("")).append(label2).
                 append(decode("")).
                 toString(), true);
    }
    else if (!succeeded) {
      reportStatus(DialogText.getMessage(105) +
                   CoreUtils.toUpperHex(new StringBuffer().append("").append(
          taskId).toString()), 2);
      logMessage(new StringBuffer().append(CoreUtils.toUpperHex(new StringBuffer().
        append("").append(taskId).toString())).append(decode("")).append(label2).
                 append(decode("")).
                 toString(), true);
    }
    else {
      reportStatus(DialogText.getMessage(120), 0);
      logMessage(new StringBuffer().append(CoreUtils.toUpperHex(new StringBuffer().
        append("").append(taskId).toString())).append(decode("")).append(label2).
                 append(decode("")).
                 toString(), true);
    }
    logMessage(new StringBuffer()
               .append(decode(""))
               .append(CoreUtils.toUpperHex(new StringBuffer().append("").append(taskId)
      .toString() ))
               .append (decode(""))
               .append (label2).toString()
               ,true);
  }


  /**
   * Send a Ping message to the given server.
   *
   * @param server String
   * @param taskId long
   * @return boolean true if the server answered
   */
  private boolean sendPing(String server, long taskId) {
    PingRequest pingReq = new PingRequest();
    try {
        logMessage(new StringBuffer()
                .append(decode(""))
                .append(server)
                .append(decode(""))
                .append( (taskId))
                .append(decode(""))
                .append(10000L / 1000L)
                .append (decode("")).toString()
           , true);
      byte[] pingBytes = pingReq.toBytes();
      if (new SocketConnection().sendAndReceive(24, pingBytes, 10000, server,
                                                9734) != null) {
        return true;
      }
    }
    catch (NetworkException e) {
      return false;
    }
    logMessage(decode(""), true);
    return false;
  }

  /**
   * Asks the receiving side whether it installed the upgrade archive
   * successfully.
   *
   * @return boolean
   */
  private boolean checkUpdate() {
    boolean goodStatus = false;
    UpgradeRequest request = null;
    byte[] answer = null;
    packet = new UpgradeRequest(taskId, taskId).toBytes();
    answer = sendBytes(26, packet, 900000);
    if (answer == null) {
      reportStatus(new StringBuffer().append(lookup(decode(""),
          decode("")))
                 .append(" ").append(CoreUtils.toUpperHex(new StringBuffer()
                    .append(taskId).append("").toString())).toString(), -1);
    }
    else {
      request = new UpgradeRequest(answer);
      if (!request.hasError()) {
        statusText = request.getStatus();
        reportStatus(DialogText.getMessage(104) +
                     CoreUtils.toUpperHex(new StringBuffer().append("").append(
            taskId).toString()), 3);
        if (statusText.equals(DialogText.getMessage(120))) {
          goodStatus = true;
        }
        else {
          if (statusText.equals(DialogText.getMessage(125))) {
            reportStatus(new StringBuffer().append(lookup(decode(""),
                                  decode("")))
                         .append(CoreUtils.toUpperHex(new StringBuffer().append(
                "").append(taskId).toString())).toString(),
                         3);
          }
          else {
            reportStatus(new StringBuffer().append(statusText).
                         append("").append(DialogText.getMessage(105)).
                         append(CoreUtils.toUpperHex(new StringBuffer().append(
                "").append(taskId).toString())).toString(),
                         3);
          }
        }
      }
    }
    return goodStatus;
  }

  /**
   * Waits until the timeout timer ends the waiting period, then checks
   * whether the receiving side answers again and confirms the task.
   */
  private void awaitCompletion() {
    int i, state;
    timeoutTimer = new Timer();
    logMessage (decode("")+label2+
      decode ("")+CoreUtils.timestamp()
      +decode("")
      +180000+decode("")
     ,true);
    timeoutTimer.schedule(new UpgradeTimerTask(this), 180000L);
    logMessage (new StringBuffer().append(decode("")
      ).append(CoreUtils.toUpperHex (new StringBuffer().append("").append(taskId).toString())
      ).append(decode (""))
      .append(label2).toString(),true);
    state = 0;
    StringBuffer valueBuffer = new StringBuffer();
    while (waiting) {
      if (state < 5) {
        valueBuffer.setLength (0); 
        valueBuffer.append (decode (""));
        valueBuffer.append(bundle.getString (decode ("")));
        for (i = 0; i < state; i++) {
          valueBuffer.append ("");
        }
        state++;
        if (state == 5) {
          state = 0;
          valueBuffer.setLength(0);
        }
      }
      // Handover the counter text
      reportStatus(valueBuffer.toString(), 7);
      // Then go to sleep for a second
      try {
        Thread.currentThread().sleep(1000);
      } catch (Exception exception) {}
    }
    timeoutTimer.cancel();
    if (tryConnect()) {
      logMessage(new StringBuffer().append(decode(""))
                 .append(CoreUtils.toUpperHex(new StringBuffer().append("")
        .append(taskId).toString()))
                 .append(decode("")).append(label2).toString(), true);
      progress = 95;
      reportStatus(new StringBuffer().append("").append(progress).
                   toString(),
                   5);
      reportStatus(decode ("")
                + bundle.getString (decode (""))
              , 7);
       logMessage(new StringBuffer().append(decode(""))
        .append(CoreUtils.toUpperHex(new StringBuffer().append("").append(taskId).toString()
             ))
        .append(decode("")).append(label2).append(decode(""))
                .append(CoreUtils.timestamp()).toString(),true);
      CoreUtils.isLoginValid(new StringBuffer().append("")
              .append(taskId).toString());
      logMessage(new StringBuffer().append(decode(""))
        .append(CoreUtils.toUpperHex(new StringBuffer().append("")
              .append(taskId).toString()))
              .append(decode("")).append(label2).append(decode(""))
       .append(CoreUtils.timestamp()).toString()
       ,true);
    }
    logMessage(new StringBuffer().append(decode(""))
               .append(CoreUtils.toUpperHex(new StringBuffer().append("").
      append(taskId).toString()))
               .append (decode("")).append(label2).toString()
              ,true);
  }

     /**
      * Pings the receiving side up to six times, waiting between two tries
      * until the retry timer ends the pause.
      *
      * @return boolean true: connected ok; false: connect failure or task
      *   aborts.
      */
     private boolean tryConnect() {
       int elapsed;
       // With a cached archive no connection check is needed.
       if (cached) {
         logMessage(new StringBuffer().append(decode(""))
                    .append(CoreUtils.toUpperHex(new StringBuffer().append("")
                                                 .
                                                 append(taskId).toString()))
                    .append(decode("")).append(label2).append(decode("")).
                    toString(), true);
         return true;
       }
       logMessage(new StringBuffer().append(decode(""))
                  .append(CoreUtils.toUpperHex(new StringBuffer().append("")
                                               .append(taskId).toString()))
                  .append(decode("")).append(label2).append(decode("")).
                  toString(), true);
       boolean connected = false;
       // The elapsed time adds up over all tries.
       elapsed = 0;
       int i;
       logMessage(new StringBuffer().append(decode("")).append(label2).append(" ").
                  append(CoreUtils.
                         timestamp()).toString(),
                  true);
       for (i = 0; i < 6; i++) {
         polling = true;
         retryTimer = new Timer();
         logMessage (decode ("")+label2+
           decode ("")+CoreUtils.timestamp()
           +decode("")+30000
           +decode ("")
          ,true);
         retryTimer.schedule(new ReportTimerTask(this),
                             30000L);
         logMessage(decode(""),
                    true);
         if (isAborted()) {
           break;
         }
         connected = sendPing(label2, taskId);
         if (connected) {
             logMessage(new StringBuffer().append(decode(""))
                        .append(CoreUtils.toUpperHex(new StringBuffer().append(
                     "").append(taskId).toString()))
                        .append(decode("")).append(label2).append(
                         decode(""))
                        .append(connected)
                        .toString(), true);
           reportStatus(DialogText.getLabel(101) +
                        CoreUtils.toUpperHex(new StringBuffer().append("").append(
                 taskId).toString()), 3);
           break;
         }
         reportStatus(DialogText.getLabel(102) + " " +
                    CoreUtils.toUpperHex(new StringBuffer().append(taskId).
             append("").toString()), 3);
         // Pings failed. Wait until the retry timer clears the flag.
         while (polling) {
           logMessage(new StringBuffer().append(decode(""))
                      .append(label2)
                      .append(decode(""))
                      .append(i).append(decode(""))
                      .append(elapsed / 1000L).append(decode(""))
                      .append(180L).
                      append(decode("")).toString(), true);
           try {
             Thread.currentThread().sleep(1000);
             elapsed = (int) (elapsed + 1000L);
             if (isAborted()) {
               break;
             }
           }
           catch (Exception e) {}
         }
       }
       logMessage(new StringBuffer().append(decode(""))
                    .append(label2).append(" ").append(CoreUtils.timestamp()).
                    append(decode("")).append(
           connected).
                    toString(), true);
             return connected;
         }

         /**
          * Sends a request to the receiving host.
          *
          * @param subjectAction int: the action code
          * @param buffer byte[]: a request buffer
          * @param timeout int: the timeout in milliseconds
          * @return byte[]: the response, or null on a network failure
          */
         private byte[] sendBytes(int subjectAction, byte[] buffer,int timeout) {
           byte[] answer = null;
         try {
           answer =
               new SocketConnection().sendAndReceive(subjectAction,
               buffer, timeout, label2,
               9734);
         }
         catch (NetworkException netex) {
           logMessage(new StringBuffer().append(decode(""))
                      .append(taskId).append(decode(""))
                      .append(netex.getMessage()).
                      toString(), false);
         }
             return answer;
         }

     /**
      * Called by the timeout timer; ends the waiting loop.
      */
     public void onTimeout() {
       logMessage(new StringBuffer ()
         .append (decode (""))
         .append (label2)
         .append (decode (""))
         .append (CoreUtils.timestamp()).toString()
         ,true);
       waiting = false; // Now continue this loop
     }


     /**
      * Writes a log line when debug logging is enabled, to standard output or
      * to the error stream.
      */
     private void logMessage(String reason, boolean toStdOut) {
       if (DebugLog.isEnabled()) {
         if (toStdOut) {
           System.out.println(new StringBuffer().append(decode(""))
                              .
                              append(CoreUtils.toUpperHex(new StringBuffer().append(taskId).append("").
                                   toString())).append(decode("")).append(label2).
                              append(decode("")).
                              append(reason).toString());
           return;
         }
         System.err.println(new StringBuffer().append("").
                            append(CoreUtils.
                                   toUpperHex(new StringBuffer().append(taskId).
                                        append("").toString())).append(decode("")).
                            append(label2).append(decode("")).append(reason).
                            toString());
       }
     }

     /**
      * Passes a status report to the listener, or logs it when there is no
      * listener.
      *
      * @param report String: machine status information
      * @param typeOfStatus int: the kind of report
      */
     private void reportStatus(String report, int typeOfStatus) {
       if (listener != null) {
           listener.onTaskEvent(taskId, typeOfStatus, report);
       }
       else {
           logMessage(decode("") + taskId + decode("") + report,
                    true);
       }
       }

     /**
      * Create a temporary directory for working with the upgrade configuration.
      * If that directory exists, empty it.
      *
      * @return boolean
      */
     private boolean prepareWorkDir() {
     int i;
     workDir = new File (decode ("")+taskId+File.separatorChar);
         workDir.deleteOnExit();
         File [] filelist;
     if (workDir.isDirectory()) {
       if (!workDir.canWrite()) {
         filelist = workDir.listFiles();
         for (i = 0; i < filelist.length; i++) {
             if (!filelist[i].delete()) {
           logMessage(new StringBuffer().append (decode (""))
                      .append(filelist[i].getAbsolutePath())
                      .append(decode (""))
           .append(workDir.getAbsolutePath()).toString(),false);
           return false;
             }
         }
           workDir.delete();
           if (workDir.mkdir()) {
               logMessage (
                     new StringBuffer().append (decode (""))
                       .append (workDir.getAbsolutePath()).toString()
                       , true);
                 return true;
           }
       else {
             logMessage (
                     new StringBuffer().append (decode (""))
                       .append (workDir.getAbsolutePath()).toString()
                       , true);
         return false;
       }
       }
     else {
       filelist = workDir.listFiles();
       for (i = 0; i < filelist.length; i++) {
             if (!filelist[i].delete()) {
           logMessage(new StringBuffer().append (decode (""))
                      .append(filelist[i].getAbsolutePath())
                      .append(decode (""))
           .append(workDir.getAbsolutePath()).toString(),false);
           return false;
             }
       }
           return true;
       }
     }
     else {
       if (workDir.mkdir()) {
         // Copy the files of the source directory into this one.
              try {
            File sourceDir = new File (decode (""));
            File [] sourceFiles = null;
                  sourceFiles = sourceDir.listFiles();
                  File next = null;
                  for (i = 0; i < sourceFiles.length; i++) {
                next = sourceFiles[i];
                if (!next.getName().toUpperCase().endsWith(
                       decode (""))) {
                    if (next.isFile()) {
                      File subjectCopy = new File(
                          new StringBuffer().append (workDir.toString()).
                          append(File.separatorChar).append(
                              next.getName()).toString());
                      FileCopier copier = new FileCopier();
                      if (!copier.copy(next, subjectCopy, false)
                        )
                      {
                        return false;
                      }
                    }
                }
            }
              }
              catch (IOException ex) {
            logMessage(new StringBuffer().append (decode (""))
                         .append(ex.getMessage()).
                         toString(), false);
            return false;
              }
             backupFile = new File (workDir.toString()+
                     File.separatorChar+backupFile.getName());
             backupFile.deleteOnExit();
             tempFile = new File (workDir.toString ()
                + File.separatorChar + tempFile.getName());
             tempFile.deleteOnExit();
         return true;
       }
       else {
         return false;
       }
     }
     }

     /**
      * Clean up the upgrade working directory.
      */
     private void cleanWorkDir() {
     if (workDir == null) return;
     int i;
     File [] filelist = workDir.listFiles();
     // The list is null when the directory could not be created.
     if (filelist != null) {
       for (i = 0; i < filelist.length; i++) {
             if (!filelist[i].delete()) {
           logMessage(new StringBuffer().append (decode (""))
                       .append(filelist[i].getAbsolutePath())
                       .toString(),true);
         }
       }
     }
       if (!workDir.delete()) {
         logMessage(new StringBuffer().append (decode (""))
           .append(workDir)
           .toString(),true);
         }
     }


     /**
      * Translate a message resource code into a string for display, if the
      * translate key has been defined, or return a default string if not.
      *
      * @param key String
      * @param defaultValue String
      * @return String
      */
     private String lookup(String key, String defaultValue) {
         String returning;
         try {
             returning = bundle.getString(key);
         }
         catch (Exception e) {
               logMessage(new StringBuffer().append(CoreUtils.timestamp())
                    .append (decode (""))
                    .append (decode (""))
                    .append(e.getMessage()).toString(), false);
             returning = defaultValue;
         }
         return returning;
     }

     // Accessors for the timer tasks of this package.

     static Timer getRetryTimer(UpgradeTask task) {
       return task.retryTimer;
     }

     static long getTaskId(UpgradeTask task) {
       return task.taskId;
     }

     static void reportStatus(UpgradeTask task, String report, int typeOfStatus) {
       task.reportStatus(report, typeOfStatus);
     }

     static String getLabel(UpgradeTask task) {
       return task.label2;
     }

     static void logMessage(UpgradeTask task, String reason, boolean toStdOut) {
       task.logMessage(reason, toStdOut);
     }

     static boolean setPolling(UpgradeTask task, boolean polling) {
       task.polling = polling;
       return polling;
     }

     static Timer getTimeoutTimer(UpgradeTask task) {
       return task.timeoutTimer;
     }

     static boolean setWaiting(UpgradeTask task, boolean waiting) {
       task.waiting = waiting;
       return waiting;
     }

     private static String decode (String subject) {
char [] o = subject.toCharArray();
int c = o.length;
int i = 0;
while (i < c) {
    switch (i % 5) {
           case 0:
      o[i] ^= 0x23;
      break;
           case 1:
       o[i] ^= 0x20;
       break;
    case 2:
      o[i] ^= 0x06;
      break;
    case 3:
      o[i] ^= 0x70;
      break;
    default:
      o[i] ^= 0x6f;
    }
    i++;
}
return new String(o);
}
}
