package calypso.Network;

import calypso.DebugLog;
import calypso.Messages;
import calypso.Network.Protocol.PingRequest;
import calypso.Utilities.progress.ProgressDialog;

import java.util.Vector;

import javax.swing.JFrame;

/**
 * runs a task with an optional progress dialog.
 * The calling thread waits until the task reports its results
 * or a stop is requested.
 */

public class LoadingRunner implements ProgressListener
{
 /** parent frame for the progress dialog, may be null */
 private JFrame owner;

 /** flag: true while waiting for the task to report results */
 private volatile boolean waiting = false;

 /** task for execution */
 private NetworkTask task;

 /** results to report back */
 private Vector results = new Vector(0);

 /** response queue handed to the task */
 private ResponseQueue responses;

 /** startup values handed to the task */
 private Vector initialArgs = new Vector();

 /** progress dialog */
 ProgressDialog progressDialog = null;

 /**
  * constructor:  run progress bar and wait for completion
  * @param inOwner parent frame, for modal mode
  * @param inSession task
  * @param inListener response queue
  * @throws Exception on run error
  */
 public LoadingRunner
  (JFrame inOwner,
   NetworkTask inSession,
   ResponseQueue inListener) throws Exception
 { // LoadingRunner()
  responses = inListener;
  owner = inOwner;
  task = inSession;

  runAndWait();
 } // LoadingRunner(JFrame, NetworkTask, ResponseQueue)


 /**
  * constructor:  run progress bar with startup values and wait for completion
  * @param inOwner parent frame, for modal mode
  * @param inSession task
  * @param inListener response queue
  * @param inArgs startup values
  * @throws Exception on run error
  */
 public LoadingRunner
  (JFrame inOwner,
   NetworkTask inSession,
   ResponseQueue inListener,
   Vector inArgs) throws Exception
 { // LoadingRunner()
  responses = inListener;
  owner = inOwner;
  task = inSession;
  initialArgs = inArgs;

  runAndWait();
 }  // LoadingRunner(JFrame, NetworkTask, ResponseQueue, Vector)


 /**
  * called when progress proceeds
  * @param inResults results from the task
  */
 public void onProgress(Vector inResults)
 {
 } // onProgress(Vector)


 /**
  * called when progress begins
  */
 public void onStart()
 {
 } // onStart()


 /**
  * called when progress ends
  */
 public void onEnd()
 {
 } // onEnd()


 /**
  * called when setting finishes.  process returned results here.
  * @param inResults results to display
  * @param inResultCode completion code
  */
 public void onComplete(Vector inResults, int inResultCode)
 {
  setResults(inResults);
 } // onComplete(Vector, int)


 /**
  * stores the results and ends the wait
  * @param inResults results to send
  */
 public void setResults(Vector inResults)
 {
  results = inResults;

  waiting = false;
 } // setResults(Vector)


 /**
  * called when progress aborts
  */
 public void onAbort()
 {
 } // onAbort()


 /**
  * retrieves result set
  * @return results from execution
  */
 public Vector getResults()
 {
  return results;
 } // getResults()


 /**
  * displays progress bar and runs job
  * @throws Exception on any run error
  */
 private void runAndWait() throws Exception
 { // runAndWait()
  if(owner != null)
  { // if
   String title = Messages.getString(737);
   String message = Messages.getString(738);

   new PingRequest();

   progressDialog = new ProgressDialog
    (owner,
     null,
     title,
     false,
     message,
     10000L);

   // link the dialog back to the task
   progressDialog.setCallback(task);
   progressDialog.setVisible(true);
  } // if

  try
  { // try
   waiting = true;

   task.startWithHandler
    (this,
     responses,
     initialArgs);

   while(waiting)
   {
    try
    {
     if(task.isStopRequested())
      break;

     Thread.sleep(1000);

     if(progressDialog != null)
      progressDialog.repaint();
    } // try

    catch (InterruptedException e)
    {
     if(DebugLog.isEnabled())
      System.out.println(decode(""));
    } // catch
   } // while

   if(progressDialog != null)
    progressDialog.stop();
  } // try

  catch (Exception e)
  {
   if(progressDialog != null)
    progressDialog.stop();

   throw new Exception(e.toString());
  } // catch
 } // runAndWait()


 /**
  * decodes an encoded text
  * @param inStr encoded text
  * @return decoded text
  */
 private static String decode(String inStr)
 {
  char[] chars = inStr.toCharArray();
  int length = chars.length;
  int i = 0;

  // every character is XORed with a key cycling over five values
  while(i < length)
  {
   int key;

   switch(i % 5)
   {
    case 0:
     key = 61;
     break;
    case 1:
     key = 22;
     break;
    case 2:
     key = 29;
     break;
    case 3:
     key = 2;
     break;
    default:
     key = 85;
     break;
   } // switch

   chars[i] = (char) (chars[i] ^ key);
   i++;
  } // while

  return new String(chars);
 } // decode(String)

} // LoadingRunner
