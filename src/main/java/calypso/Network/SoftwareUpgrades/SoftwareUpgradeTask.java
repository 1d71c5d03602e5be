/*
 * Runs one upgrade job for a single item on its own thread. The constructor unpacks a parameter
 * vector, loads one database row per file into a table and sets the progress weights; run() then
 * calls performUpdate. performUpdate prepares a scratch directory, then takes either the
 * server-side package path (downloadPackage, which polls status over a socket) or the local
 * per-file install path (downloadFiles), cleans up and reports the outcome. Status and progress
 * text goes to the UpgradeDownloader2 listener through reportStatus, or to the log when there is
 * no listener. All network calls share one socket field, which sendRequest updates after each
 * exchange; run() closes that socket at the end, together with the database connection opened in
 * loadManifest.
 */
package calypso.Network.SoftwareUpgrades;

import calypso.ConnectionFailedException;
import calypso.ConfigurationException;
import calypso.JdbcDatabase;
import calypso.SyncSession2;
import calypso.Network.ClientContext;
import calypso.Network.NetworkException;
import calypso.Network.UpgradeInstaller;
import calypso.Network.Dialogs.DialogText;
import calypso.Network.Protocol.AckResponse;
import calypso.Network.Protocol.DownloadRequest;
import calypso.Network.Protocol.JobControl;
import calypso.Network.Protocol.NameRequest;
import calypso.Network.Protocol.PageIndexPacket;
import calypso.Network.Protocol.PageRequest;
import calypso.Network.Sockets.SocketConnection;
import calypso.Utilities.CoreUtils;
import calypso.Utilities.FileCopier;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

/**
 * Drives the inherited mainFile, backupFile, tempFile and statusText fields and the inherited
 * verify, checksum, move and install calls of UpgradeInstaller; implements Runnable so a thread
 * can run the whole job through run().
 */
public class SoftwareUpgradeTask extends UpgradeInstaller implements Runnable
  { static ResourceBundle messages3 = ResourceBundle.getBundle( decryptString( "" ) );
    private Logger log = Logger.getLogger( getClass().getName() );
    private String title = "";
    private long itemId;
    /**
     * Number of install passes made per file in downloadFiles; pass 0 and later passes use
     * different temp files and progress amounts.
     */
    private int copyCount = 0;
    /**
     * Set from CoreUtils.checkRegistration in the constructor; true selects the package path with
     * status polling, false selects the per-file path.
     */
    private boolean cached = false;
    private boolean succeeded = false;
    /**
     * In package mode, true selects per-entry progress accounting through entries and slotWeight
     * instead of one percentage; it also sets the request mode (0 when true, 1 when false) and
     * gates the cancel acknowledgement in pollStatus.
     */
    private boolean verbose = true;
    private UpgradeDownloader2 listener = null;
    private DownloadRequest downloadRequest;
    private PageRequest statusRequest;
    /**
     * Holds file id strings; downloadFiles parses each with Long.parseLong, so every element must
     * be a decimal string.
     */
    private Vector fileIds = new Vector( 0 );
    /**
     * Running percentage for this job; progressBase keeps the last value reached with offset 0 so
     * that later offsets add on top of it.
     */
    private float progress = 0;
    private float progressBase = 0;
    /**
     * slotWeight is each entry's share of 100, and totalWeight is this job's share of the
     * listener's overall count. Example: 4 entries and a listener count of 8 give slotWeight 25
     * and totalWeight 50.
     */
    private int slotWeight = 100;
    private int totalWeight = 100;
    /**
     * Manifest rows keyed by their second column; each row gets two Floats appended, and
     * reportProgress reads them at indices 2 and 3 as the last and last-reported amounts, with the
     * name at index 0.
     */
    private Hashtable entries = new Hashtable();
    /**
     * Set by lookupFileId for the file being installed and passed to reportProgress as the
     * sequence key into entries.
     */
    private int fileId = 0;
    private File workDir;
    File tempFileA = null;
    File tempFileB = null;
    File tempFileC = null;
    File tempFileD = null;
    /**
     * Opened in loadManifest and used by every lookup; run() disconnects it in its finally block.
     */
    JdbcDatabase store;
    /**
     * Null until the first sendRequest; each exchange stores back the socket the connection
     * returns, so later requests can reuse it.
     */
    private Socket socket = null;

    /**
     * paramList must hold, in order, the main File, an Integer copy count, the backup File, the
     * temp File and the Vector of file ids; a different type at any index throws
     * ClassCastException. Element 0 also goes to the superclass.
     */
    public SoftwareUpgradeTask( ClientContext cContext, UpgradeDownloader2 disp, long appl, Vector paramList,  String title, boolean verb )
      { super( cContext, null, (File) paramList.get( 0 ), 0 );

        // The logger writes to the shared CoreUtils file handler and takes that handler's level,
        // so trace output follows the handler's setting.
        FileHandler h = CoreUtils.getFileHandler();
        log.addHandler( h );
        log.setLevel( h.getLevel() );
        listener = disp;
        itemId = appl;
        this.title = title;
        traceEntry( decryptString( "" ) );
        mainFile = (File) paramList.get( 0 );
        copyCount = ( (Integer) paramList.get( 1 ) ).intValue();
        backupFile = (File) paramList.get( 2 );
        tempFile = (File) paramList.get( 3 );
        // fileIds must be assigned before loadManifest, because loadManifest queries one row per
        // id.
        fileIds = (Vector) paramList.get( 4 );
        verbose = verb;
        cached = CoreUtils.checkRegistration( appl );
        loadManifest();
        traceExit( decryptString( "" ) );
      }

    /**
     * Turns any RuntimeException from performUpdate into a status report with level 2, so the
     * thread ends normally; the finally block always releases the socket and the database.
     */
    public void run()
      { traceEntry( decryptString( "" ) );

        try
          { System.err.println( decryptString( "" )+title+
                              decryptString( "" )+ CoreUtils.timestamp() );
            performUpdate();
          }
        catch ( RuntimeException e )
          { reportStatus( e.toString(), 2 );
          }
        finally
          {
            // Both socket directions are shut down before close. An IOException from these calls,
            // or a ConnectionFailedException from disconnect, is only logged.
            try
              { if ( socket != null )
                  {
                    socket.shutdownOutput();
                    socket.shutdownInput();
                    socket.close();

                    // start is read right after close, so the sleep below lasts about 500 ms;
                    // Math.max keeps the argument from going negative.
                    long start = System.currentTimeMillis();

                    // wait briefly after closing the socket
                    try { Thread.sleep( Math.max( 0, start + 500 - System.currentTimeMillis() ) ); } catch ( InterruptedException ie ) { }

                  }

                if ( store != null )
                  { store.disconnect(); }

              }
            catch ( IOException e )
              { logInfo( decryptString( "" )+title+
                         decryptString( "" ) );
              }
            catch ( ConnectionFailedException e )
              { logInfo( decryptString( "" )+title+
                         decryptString( "" )+e.getMessage() );
              }
          }
        System.err.println( decryptString( "" )+title+
                          decryptString( "" )+ CoreUtils.timestamp() );
        traceExit( decryptString( "" ) );
      }

    /**
     * succeeded starts true and is overwritten by whichever path runs. A cancellation seen at
     * entry returns at once, with no scratch directory, no cleanup and no final status report.
     */
    public void performUpdate()
      { traceEntry( decryptString( "" ) );
        succeeded = true;

        if ( JobControl.isCancelled() )
          { logInfo( decryptString( "" ) );
            traceExit( decryptString( "" ) );
            return;
          }

        // When the scratch directory cannot be prepared, no download is tried, but cleanup and the
        // failure report below still run.
        if ( prepareWorkDir() == false )
          { String msg = messages3.getString( decryptString( "" ) );
            reportStatus( msg, 2 );
            succeeded = false;
          }
        else
          { String msg = DialogText.getCaption( 98 ) + CoreUtils.toUpperHex( "" + itemId )+" "+title;
            reportStatus( msg, 3 );
            msg = messages3.getString( decryptString( "" ) );
            reportStatus( msg, 5 );

            // Both request objects must exist before downloadPackage, because pollStatus sends
            // downloadRequest and then polls with statusRequest.
            if ( cached )
              { createDownloadRequest();
                createStatusRequest();
                succeeded = downloadPackage();
              }
            else
              { succeeded = downloadFiles();
              }
          }
        // Cleanup runs on both paths and also after a failed preparation, before the final status
        // is chosen.
        cleanWorkDir();

        // Cancellation is checked again after the work, so a cancel reports level 1 even when the
        // work also failed; level 0 is used only for the success outcome.
        if ( JobControl.isCancelled() )
          { String msg = DialogText.getText( 40 );
            reportStatus( msg, 1 );
          }
        else if ( !succeeded )
          { String msg = DialogText.getText( 105 )+" "+CoreUtils.toUpperHex( itemId+"" );
            reportStatus( msg, 2 );
          }
        else
          { String msg = DialogText.getText( 120 );
            reportStatus( msg, 0 );
          }
        traceExitWith( decryptString( "" ), new Boolean( succeeded ) );
      }

    /**
     * Checks run in order: cancellation (which deletes mainFile and returns false), primary
     * verification, checksums of backupFile and then tempFile, then secondary verification. Only
     * if all pass does it poll the server, then fetch the per-file result list and check it
     * against the database.
     */
    private boolean downloadPackage()
      { traceEntry( decryptString( "" ) );
        boolean success = false;

        if ( JobControl.isCancelled() )
          { deleteQuietly( mainFile );
            logInfo( decryptString( "" ) );
            traceExitWith( decryptString( "" ), new Boolean( success ) );
            return success;
          }
        // Resets the running percentage so the increase-only update in reportProgress starts again
        // from zero.
        progress = 0;

        if ( !verifyPrimary( itemId, title ) )
          { String msg = DialogText.getText( 101 )+" "+CoreUtils.toUpperHex( ""+itemId );
            reportStatus( msg, 3 );
            logInfo( decryptString( "" ) );
            success = false;
          }
        else
          { String msg = DialogText.getText( 100 )+" "+CoreUtils.toUpperHex( ""+itemId );
            reportStatus( msg, 3 );

            // A backup checksum failure sets success false without testing tempFile; otherwise
            // success becomes the tempFile result.
            if ( !checkFileChecksum( title, backupFile ) )
              { msg = DialogText.getText( 109 )+" "+CoreUtils.toUpperHex( ""+itemId );
                reportStatus( msg, 3 );
                logInfo( decryptString( "" ) );
                success = false;
              }
            else
              { success = checkFileChecksum( title, tempFile );

                if ( success )
                  { msg = DialogText.getText( 108 )+" "+CoreUtils.toUpperHex( ""+itemId );
                    reportStatus( msg, 3 );
                  }
                else
                  { msg = DialogText.getText( 109 )+" "+CoreUtils.toUpperHex( ""+itemId );
                    reportStatus( msg, 3 );
                    logInfo( decryptString( "" ) );
                  }
              }

            // Runs even when a checksum failed, but it can only force success to false, never
            // restore it; the net result is backup ok, temp ok and secondary ok together.
            if ( !verifySecondary( itemId, title ) )
              { msg = DialogText.getText( 103 )+" "+CoreUtils.toUpperHex( ""+itemId );
                reportStatus( msg, 3 );
                logInfo( decryptString( "" ) );
                success = false;
              }
            else
              { msg = DialogText.getText( 102 )+" "+CoreUtils.toUpperHex( ""+itemId );
                reportStatus( msg, 3 );
              }
          }

        if ( success )
          { success = pollStatus( 0 );
          }

        if ( success == false )
          { String msg = DialogText.getText( 107 )+CoreUtils.toUpperHex( ""+itemId );
            reportStatus( msg, 2 );
            logInfo( decryptString( "" ) );
          }
        else
          { String msg = DialogText.getText( 106 )+CoreUtils.toUpperHex( ""+itemId );
            reportStatus( msg, 3 );
          }

        // Only after a successful poll is the server's file result list fetched and compared with
        // the database.
        if ( success )
          { Vector failedList = fetchFileList();
            verifyFiles( failedList );
          }
        traceExitWith( decryptString( "" ), new Boolean( success ) );
        return success;
      }

    /**
     * Sends the download request as action 22 with a delay argument of 120000. If the reply parses
     * without error and reports success, it polls the status request once a second as action 20
     * until a finished page or a failed exchange. A reply with an error leaves success false and
     * skips polling without a status report here; downloadPackage reports the failure.
     */
    private boolean pollStatus( int offset )
      { traceEntry( decryptString( "" ) );

        String msg = null;
        boolean success = false;
        boolean trailWritten = false;
        byte[] responseData = sendRequest( 22,
                                           downloadRequest.toBytes(),
                                           120000 );

        if ( responseData != null )
          { DownloadRequest response = new DownloadRequest( responseData );

            if ( response.hasError() == false )
              { statusText = response.getStatusText();
                msg = DialogText.getText( 104 )+CoreUtils.toUpperHex( ""+itemId );
                reportStatus( msg, 3 );
                success = response.isSuccess();
              }

            // Each pass sleeps about a second first, so a pending page leads to the next poll
            // about one second later.
            while ( success )
              { try
                  { Thread.currentThread().sleep( 1000 );
                  }
                catch ( Exception ex )
                  {  }

                // The acknowledgement is sent only in verbose mode and only once, since
                // trailWritten is set after a good acknowledgement. Afterwards polling goes on
                // until the server reports completion or stops answering.
                if ( verbose && ( trailWritten == false ) && JobControl.isCancelled() )
	              { System.out.println( decryptString( "" ) );
                  responseData = sendRequest( 22,
			                                    ( new AckResponse( itemId ) ).toBytes(),
			                                    30000 );

                  if ( responseData == null )
			          { reportStatus( DialogText.getCaption( 87 ), -1 );
			            logInfo( decryptString( "" ) );
			            traceExitWith( decryptString( "" ), Boolean.FALSE );
			            return false;
			          }
			      else
			          { AckResponse ack = new AckResponse( responseData );

		                // Any acknowledgement that has an error or does not report success ends
		                // the poll with false, after a level -1 report and a log line.
		                if ( ack.hasError() || !ack.isSuccess() )
                          { reportStatus( DialogText.getCaption( 87 ), -1 );

                            if ( ack.hasError() )
                              { logInfo( decryptString( "" ) );
                                traceExitWith( decryptString( "" ), Boolean.FALSE );
                                return false;
                              }
                            else
                              { logInfo( decryptString( "" ) + ack.isSuccess() );
                                traceExitWith( decryptString( "" ), Boolean.FALSE );
                                return false;
				              }
                          }
                        trailWritten = true;
			          }
			      }
			    // A null reply means the exchange failed. It produces two status reports and a
			    // console line, then leaves the loop with success false.
			    responseData = sendRequest( 20,
			                                statusRequest.toBytes(),
			                                60000 );

                if ( responseData == null )
                  { msg = DialogText.getCaption( 87 )+decryptString( "" )+CoreUtils.toUpperHex( ""+itemId )+" "+title;
                    reportStatus( msg, 3 );
                    reportStatus( getLocalized( decryptString( "" ), decryptString( "" ) ) + " " +
                                  CoreUtils.toUpperHex( itemId+"" ), -1 );
                    logInfo( decryptString( "" ) );
                    System.out.println( decryptString( "" ) + CoreUtils.toUpperHex( itemId+"" ) + decryptString( "" )+title );
                    success = false;
                    break;
                  }
                else
                  { PageRequest page = new PageRequest( responseData );

		            // A pending page skips the progress update and goes back to the sleep at the
		            // top of the loop.
		            if ( page.isPending() )
			          { continue; }

		            // In verbose mode only a page with sequence 0 at amount 100 ends the loop;
		            // other pages at 100 are reported as progress. In non-verbose mode any page at
		            // 100 ends it, and success stays true.
		            if ( verbose )
		              { if ( ( page.getSequence() == 0 ) && ( page.getAmount() == 100 ) )
		                  { break; }
		              }
		            else if ( page.getAmount() == 100 )
                      { System.out.println( decryptString( "" ) +
                                            page.getSequence()+ decryptString( "" )+ ""+ CoreUtils.toUpperHex( itemId+"" )+ ""+ title+ decryptString( "" ) );
                        break;
                      }
                    // Only reached for unfinished pages; offset is 0 for every call made from this
                    // method.
                    reportProgress( page.getAmount(), page.getSequence(), offset );
                  }
              }   // end while
          }
        else
          { msg = getLocalized( decryptString( "" ), decryptString( "" ) )+" "+CoreUtils.toUpperHex( itemId+"" );
            reportStatus( msg, -1 );
          }
        traceExitWith( decryptString( "" ), new Boolean( success ) );
        return success;
      }

    /**
     * Non-verbose mode keeps one percentage that only grows. Example with totalWeight 50: amount
     * 40 at offset 0 makes progress 40, reports 20.0 and sets progressBase 40; amount 30 at a
     * nonzero offset then gives 70 and reports 35.0. Verbose mode adds each entry's change,
     * weighted by slotWeight. Any exception, such as a bad number in a row, is printed to stderr
     * and the update is dropped.
     */
    private void reportProgress( int amount, int seq, int offset )
      { try
          { float reported = new Integer( amount ).floatValue();

            if ( !verbose )
              { if ( offset == 0 )
                  { if ( progress < reported )
                      { progress = reported;
                        reportStatus( progress/100*totalWeight+"", 4 );
                        progressBase = progress;
                      }
                  }
                else
                  { if ( progress < reported + progressBase )
                      { progress = reported + progressBase;
                        reportStatus( progress/100*totalWeight+"", 4 );
                      }
                  }
              }
            else
              { Vector values = (Vector) entries.get( seq+"" );
                String name = "";
                float lastValue,
                      progressDelta = 0;

                // Offsets above 0 come from later install passes: the amount is added to the
                // index-2 value kept from pass 0 and compared with the index-3 value. Example with
                // copyCount 2 and slotWeight 100: pass 0 ends at 45, pass 1 sends 32, so reported
                // is 77, diff is 32 and progress rises by 32; the next 45 gives 90 and adds 13.
                if ( values != null )
                  { if ( offset != 0 )
                      { lastValue = Float.parseFloat( values.get( 2 ).toString() );
                        float lastReported = Float.parseFloat( values.get( 3 ).toString() );
                        reported += lastValue;
                        float diff = Math.abs(reported - lastReported);
                        values.setElementAt( new Float( reported ), 3 );
                        progress += ( ( diff / 100.0F ) * slotWeight );
                      }
                    else
                      { lastValue = Float.parseFloat( values.get( 2 ).toString() );
                        values.setElementAt( new Float( reported ), 2 );
                        values.setElementAt( new Float( reported ), 3 );
                        // The absolute difference is used, so a lower amount than before also adds
                        // to progress.
                        progressDelta = Math.abs(reported - lastValue);
                        progress += ( ( progressDelta / 100.0F ) * slotWeight );
                      }
                    name = values.get( 0 ).toString();
                  }
                // Sends the weighted percentage, the entry name and the raw amount joined into one
                // level-4 string.
                reportStatus( progress / 100 * totalWeight+"" +name+""+reported, 4 );
              }
          }
        catch ( Exception ex )
          { System.err.println( CoreUtils.toUpperHex( itemId+"" )+
                                title+ decryptString( "" )+ decryptString( "" )+ amount+ decryptString( "" )+ seq );
          }
      }

    /**
     * Called once manifest rows are loaded. slotWeight uses integer division, so 3 entries give
     * 33. totalWeight is entries over the listener's count, times 100, truncated: 3 of 4 gives 75.
     * A count of 0 makes the float division infinite, and the int cast then yields
     * Integer.MAX_VALUE.
     */
    private void updateWeights()
      { if ( verbose )
          { if ( entries.size() > 0 )
              { slotWeight = 100 / entries.size();
              }
          }

        if ( ( entries.size() > 0 ) && ( listener != null ) )
          { float modCount = Float.parseFloat( entries.size()+"" );
            float limit = Float.parseFloat( listener.getCount()+"" );
            totalWeight =(int) ( new Float( modCount/limit ).doubleValue() * 100 );
          }
      }

    /**
     * For each file id: check for cancellation, resolve its database key, then make copyCount
     * install passes, each of which moves a temp file into place, verifies the package and
     * installs it. A failed pass adds the id to failedList and stops that file's passes, but the
     * outer loop goes on to the next id. result holds the last pass's outcome, so it stays false
     * when fileIds is empty or copyCount is 0.
     */
    private boolean downloadFiles()
      { traceEntry( decryptString( "" ) );

        boolean result = false;
        Vector failedList = new Vector( 0 );

        for ( int i = 0; i < fileIds.size(); i++ )
          { if ( JobControl.isCancelled() )
              { deleteQuietly( mainFile );
                break;
              }
            // Progress amounts use integer division: with copyCount 2, pass 0 reports 0, 6 and 45
            // and pass 1 reports 32 and 45, with the pass index as offset.
            long id = Long.parseLong( (String) fileIds.get( i ) );
            fileId = lookupFileId( id );

            for ( int copy = 0; copy < copyCount; copy++ )
              { if ( copy == 0 )
                  { tempFileA = new File( workDir.toString()+File.separatorChar+
                                          decryptString( "" ) );
                    moveFile( tempFileA, copy );
                    reportProgress( 0/copyCount, fileId, copy );
                    result = verifyPackage( itemId, title, tempFileA );
                    reportProgress( 12/copyCount, fileId, copy );
                    tempFileC = new File( workDir.toString()+File.separatorChar+
                                          decryptString( "" ) );
                    moveFile( tempFileC, copy );
                  }
                else
                  { tempFileB = new File( workDir.toString()+File.separatorChar+
                                          decryptString( "" ) );
                    moveFile( tempFileB, copy );
                    reportProgress( 64/copyCount, fileId, copy );
                    result = verifyPackage( itemId, title, tempFileB );
                    tempFileD = new File( workDir.toString()+File.separatorChar+
                                          decryptString( "" ) );
                    moveFile( tempFileD, copy );
                  }

                // Installation runs only after the package verified; its result replaces result.
                if ( result )
                  { result = installUpgrade( id, title, itemId, false );
                    reportProgress( 90/copyCount, fileId, copy );
                  }

                if ( result )
                  { if ( copyCount > 1 )
                      { if ( copy == 0 )
                          { String msg = DialogText.getText( 140 );
                            reportStatus( msg, 3 );
                          }
                        else
                          { String msg = DialogText.getText( 141 );
                            reportStatus( msg, 3 );
                          }
                      }
                    else
                      { String msg = DialogText.getText( 106 )+CoreUtils.toUpperHex( ""+itemId );
                        reportStatus( msg, 3 );
                      }
                  }
                else
                  { if ( copyCount > 1 )
                      { if ( copy == 0 )
                          { String msg = DialogText.getText( 143 )+CoreUtils.toUpperHex( ""+itemId );
                            reportStatus( msg, 2 );
                          }
                          else
                            { String msg = DialogText.getText( 144 )+CoreUtils.toUpperHex( ""+itemId );
                              reportStatus( msg, 2 );
                            }
                      }
                    else
                      { String msg = DialogText.getText( 107 )+CoreUtils.toUpperHex( ""+itemId );
                        reportStatus( msg, 2 );
                      }

                    if ( result == false )
                       { failedList.add( ""+id ); break; }
                  }
              }
          }

        // When the last pass succeeded, the database is checked for ids not in failedList, and the
        // final result is true only if no file failed.
        if ( result )
          { verifyFiles( failedList );
            result = failedList.isEmpty();
          }
        traceExitWith( decryptString( "" ), new Boolean( result ) );
        return result;
      }

    /**
     * Opens the database, then runs one query per file id with the id appended to the query text.
     * Only ids returning exactly one row are stored; a later row with the same key replaces an
     * earlier one. A ConnectionFailedException returns before updateWeights, which leaves both
     * weights at 100.
     */
    private void loadManifest()
      { traceEntry( decryptString( "" ) );

        try
          { store = new JdbcDatabase();
            String query = decryptString( "" );
            Vector qParams = new Vector( 2 );
            qParams.add( decryptString( "" ) );
            qParams.add( decryptString( "" ) );

            for ( int i = 0; i < fileIds.size(); i++ )
              { Vector result = store.query( query + fileIds.get( i ), qParams );

                if ( result.size() == 1 )
                  { Vector row = (Vector) result.get( 0 );
                    row.add( new Float( 0 ) );
                    row.add( new Float( 0 ) );
                    entries.put( row.get( 1 ), row );
                  }
              }

          }
        catch ( ConnectionFailedException e )
          { logInfo( decryptString( "" ) + e.getMessage() );
            traceExit( decryptString( "" ) );
            return;
          }
        updateWeights();
        traceExit( decryptString( "" ) );
      }

    /**
     * Returns the first column of a single-row result as an int, or 0 when the row count is not 1
     * or the connection fails; a non-numeric value throws NumberFormatException out of this
     * method.
     */
    private int lookupFileId( long numId )
      { traceEntryWith( decryptString( "" ), CoreUtils.toUpperHex( numId+"" ) );
        int fileId = 0;
        String query = decryptString( "" )+numId;
        Vector params = new Vector( 1 );
        params.add( decryptString( "" ) );

        try
          { Vector entry = store.query( query, params );

            if ( entry.size() == 1 )
              { fileId = Integer.parseInt( ( (Vector) entry.get( 0 ) ).get( 0 ).toString() );
              }
          }

        catch ( ConnectionFailedException e )
          { logInfo( decryptString( "" )+ CoreUtils.toUpperHex( numId+"" )+decryptString( "" )+ e.getMessage() );
          }
        traceExitWith( decryptString( "" ), decryptString( "" )+ fileId );
        return fileId;
      }


    /**
     * With a listener, every message goes there tagged with itemId and nothing is logged; without
     * one, only the text is logged and the level is dropped.
     */
    private void reportStatus( String msg, int severity )
      { if ( listener != null )
          { listener.onStateChanged( itemId, severity, msg );
            return;
          }
        logInfo( decryptString( "" )+ msg );
      }

    /**
     * Builds the scratch path from a decoded prefix plus itemId. An existing directory is emptied,
     * removed and then rebuilt by a recursive call, which takes the create branch. A fresh
     * directory is filled with copies of the regular files from a source directory, except names
     * that end in a decoded suffix when upper-cased. backupFile and tempFile are then pointed into
     * it. A file that cannot be deleted (a non-empty subdirectory, for one) makes it return false.
     */
    private boolean prepareWorkDir()
      { workDir = new File( decryptString( "" )+ itemId+ File.separatorChar );
        traceEntryWith( decryptString( "" ), workDir.getAbsolutePath() );
        workDir.deleteOnExit();

        if ( workDir.isDirectory() )
          { if ( !workDir.canWrite() )
              { File[] files = workDir.listFiles();

                for ( int a = 0; a < files.length; a++ )
                  { File f = files[a];

                    if ( !f.delete() )
                      { logInfo( decryptString( "" )+ f.getAbsolutePath()+ decryptString( "" ) + workDir.getAbsolutePath() );
                        traceExitArgs( decryptString( "" ), new Object[] {} );
                        return false;
                      }
                  }
                workDir.delete();

                // In the non-writable case the directory is created again only to test that it can
                // be made; it is then deleted and the recursive call sets it up. A failed delete
                // short-circuits to false.
                if ( workDir.mkdir() )
                  { logInfo( decryptString( "" ) + workDir.getAbsolutePath() );
                    traceExitArgs( decryptString( "" ), new Object[] {} );
                    return workDir.delete() && prepareWorkDir();
                  }
                logInfo( decryptString( "" ) +workDir.getAbsolutePath() );
                traceExitArgs( decryptString( "" ), new Object[] {} );
                return false;
              }
            else
              { File[] files = workDir.listFiles();

                for ( int a = 0; a < files.length; a++ )
                  { File f = files[a];

                    if ( !f.delete() )
                      { logInfo( decryptString( "" )+ f.getAbsolutePath()+ decryptString( "" )+workDir.getAbsolutePath() );
                        traceExitArgs( decryptString( "" ), new Object[] {} );
                        return false;
                      }
                  }
                traceExitArgs( decryptString( "" ), new Object[] {} );
                // The && stops the recursion if the emptied directory cannot be removed.
                return workDir.delete() && prepareWorkDir();
              }
          }
        else if ( workDir.mkdir() == false )
          { traceExitArgs( decryptString( "" ), new Object[] {} );
            return false;
          }
        else
          { try
              { File bFile = new File( decryptString( "" ) );
                File backupDir = null;
                File[] files = bFile.listFiles();

                for ( int a = 0; a < files.length; a++ )
                  { File f = files[a];

                    if ( ( !f.getName().toUpperCase().endsWith( decryptString( "" ) ) ) && f.isFile() )
                      { File dest = new File( workDir.toString()+File.separatorChar+ f.getName() );

                        if ( ( new FileCopier() ).copy( f, dest, false ) == false )
                          { traceExitArgs( decryptString( "" ), new Object[] {} );
                            return false;
                          }
                      }
                  }
              }
            catch ( IOException e )
              { logInfo( decryptString( "" )+ e.getMessage() );
                traceExitArgs( decryptString( "" ), new Object[] {} );
                return false;
              }
            // Only backupFile and tempFile are moved into the scratch directory; mainFile keeps
            // its given path. Both are also marked for deletion when the JVM exits.
            backupFile = new File( workDir.toString()+File.separatorChar+ backupFile.getName() );
            backupFile.deleteOnExit();
            tempFile = new File( workDir.toString()+File.separatorChar+ tempFile.getName() );
            tempFile.deleteOnExit();
            traceExitArgs( decryptString( "" ), new Object[] {} );
            return true;
          }
      }

    /**
     * Deletes the files directly inside the scratch directory and then the directory; a failed
     * delete is only logged, so cleanup never fails the job.
     */
    private void cleanWorkDir()
      { traceEntry( decryptString( "" ) );

        if ( workDir == null )
          { traceExitWith( decryptString( "" ), decryptString( "" ) );
          }
        else
          { File[] files = workDir.listFiles();

            for ( int a = 0; a < files.length; a++ )
              { File f = files[a];

                if ( !f.delete() )
                  { logInfo( decryptString( "" ) + f.getAbsolutePath() ); }
              }

            if ( !workDir.delete() )
              { logInfo( decryptString( "" )+ workDir ); }
            traceExit( decryptString( "" ) );
          }
      }

    private void createDownloadRequest()
      { downloadRequest = new DownloadRequest( itemId, fileIds, verbose ? 0: 1 ); }

    private DownloadRequest newListRequest()
      { return new DownloadRequest( itemId ); }

    private void createStatusRequest()
      { statusRequest = new PageRequest( itemId ); }

    /**
     * Sends the list request as action 0. If there is no reply or the reply has an error, it
     * builds one [id, code] pair per file id with a decoded code string. A reply with entries
     * supplies the list; an empty reply gives an empty list. When the list has entries, each
     * well-formed pair is reported as a code description plus the file's name, under a
     * backtick-prefixed header.
     */
    private Vector fetchFileList()
      { traceEntry( decryptString( "" ) );
        DownloadRequest dRequest = newListRequest();
        Vector subList = new Vector( 0 );

        byte[] responseData = sendRequest( 0, dRequest.toBytes(), 120000 );

        if ( responseData != null )
          { PageIndexPacket req = new PageIndexPacket( responseData );

            if ( req.hasError() )
              { logInfo( decryptString( "" ) );
                System.err.println( decryptString( "" )+ CoreUtils.toUpperHex( itemId+"" )+ decryptString( "" )+ title + decryptString( "" )+ fileIds );
                subList.clear();

                for ( int a = 0; a < fileIds.size(); a++ )
                  { Vector entry = new Vector( 2 );
                    entry.add( fileIds.get( a ) );
                    entry.add( decryptString( "" ) );
                    subList.add( entry );
                  }
              }
            else if ( !req.isEmpty() )
              { subList = req.getEntries();
              }
          }
        else
          { logInfo( decryptString( "" ) );
            System.err.println( decryptString( "" )+ CoreUtils.toUpperHex( itemId+"" )+ decryptString( "" )+ title + decryptString( "" )+ fileIds );
            subList.clear();

            for ( int a = 0; a < fileIds.size(); a++ )
              { Vector entry = new Vector( 2 );
                entry.add( fileIds.get( a ) );
                entry.add( decryptString( "" ) );
                subList.add( entry );
              }
          }

        if ( subList.size() > 0 )
          { String msg = decryptString( "" );

            // The header falls back to a decoded default string when the bundle lacks the key.
            try
              { msg = messages3.getString( decryptString( "" ) );
              }
            catch ( MissingResourceException e )
              { logInfo( decryptString( "" )+ e.getMessage() ); }
            reportStatus( '`'+msg, -1 );

            for ( int a = 0; a < subList.size(); a++ )
              { Vector stat = (Vector) subList.get( a );

                // Entries that are null or not exactly two elements long are skipped; the code is
                // parsed as an int and narrowed to a byte for describeCode.
                if ( ( stat == null ) || (stat.size() != 2 ) )
                  { }
                else
                  { int val = Integer.parseInt( stat.get( 1 ).toString() );
                    reportStatus( PageIndexPacket.describeCode( (byte) val )+
				                  decryptString( "" ) +
				                  lookupName( stat.get( 0 ).toString() ),
                                  -1 );
                  }
              }
          }
        traceExitWith( decryptString( "" ), subList );
        return subList;
      }

    /**
     * Collects each id whose text does not appear anywhere in subList's printed form; the match is
     * on substrings, so id 12 counts as present if 123 appears. It then queries the database once
     * a second, for up to 30 tries, until the row count equals the number of collected ids. Ids
     * still missing after that are reported with a decoded error code.
     */
    private void verifyFiles( Vector subList )
      { traceEntryWith( decryptString( "" ), subList );
        String subText = subList.toString();
        Vector qParams = new Vector( fileIds.size() );
        Vector params = new Vector( 0 );
        Vector wErrors = new Vector( 0 );
        logInfo( decryptString( "" )+ fileIds + decryptString( "" )+ subText );

        for ( int i = 0; i < fileIds.size(); i++ )
          { if ( subText.indexOf( fileIds.get( i ).toString() ) == -1 )
              { params.add( fileIds.get( i ) ); }
          }

        if ( params.size() > 0 )
          { String start = CoreUtils.timestamp();
            long counter = 0;
            long waitLimit = 30000;
            Vector queryResponse = new Vector( 0 );
            // Vector.toString gives "[a, b]"; stripping the first and last character leaves "a, b"
            // to append to the query text.
            String query = decryptString( "" ) +
                           params.toString().substring( 1, params.toString().length() - 1 ) + "";

            while ( counter < waitLimit )
              { try
                  { Thread.currentThread().sleep( 1000 );
                  }
                catch ( Exception ex )
                  {  }

                try
                  { queryResponse.clear();
                    queryResponse.add( decryptString( "" ) );
                    queryResponse = store.query( query, queryResponse );

                    if ( queryResponse.size() == params.size() )
                      { break;
                      }
                  }
                catch ( ConnectionFailedException e2 )
                  { logInfo( decryptString( "" ) + e2.getMessage() ); }
                counter += 1000;
              }

            // counter reaches waitLimit only when no try matched, because a matching try breaks
            // before its 1000 is added.
            if ( counter >= waitLimit )
              { System.out.println( decryptString( "" ) + CoreUtils.toUpperHex( itemId+"" )+""+title+
                                          decryptString( "" )+ start );
                String qeaString = queryResponse.toString();

                for ( int i = 0; i < params.size(); i++ )
                  { if ( qeaString.indexOf( params.get( i ).toString() ) == -1 )
                      { Vector error = new Vector( 2 );
                        error.add( params.get( i ) );
                        error.add( decryptString( "" ) );
                        wErrors.add( error );
                      }
                  }
              }

            if ( wErrors.size() > 0 )
              { String msg = getLocalized( decryptString( "" ), decryptString( "" ) );
                reportStatus( '`'+msg, -1 );

                for ( int i = 0; i < wErrors.size(); i++ )
                  { Vector error = (Vector) wErrors.get( i );

                    if ( ( ( ( error == null ) ) || ( error.size() != 2 ) ) )
                      { }
                    else
                      { int code = Integer.parseInt( error.get( 1 ).toString() );
                        // Code 5 gets a localized description that falls back to describeCode's
                        // text; other codes use describeCode directly.
                        msg = lookupName( error.get( 0 ).toString() ) +
                              decryptString( "" ) +
                              ( (byte) code == 5 ?
                                getLocalized( decryptString( "" ), PageIndexPacket.describeCode( (byte) code ) ) :
                                PageIndexPacket.describeCode( (byte) code ) );
                        reportStatus( msg, -1 );
                      }
                  }
              }
          }
        traceExitWith( decryptString( "" ), subList );
      }

    /**
     * Asks the server for the file's name as action 57 with delay 4000, then resolves that name
     * through SyncSession2. An id of 0 is logged and ends the call. Otherwise a lookup on fileId
     * chooses which of two statements to execute: one when a row already exists, the other when
     * none does. Connection and configuration failures are only logged.
     */
    private void registerFile( long fileId )
      { traceEntryWith( decryptString( "" ), CoreUtils.toUpperHex( fileId+"" ) );
        byte[] responseData = null;
        NameRequest nRequest;

        try
          { nRequest = new NameRequest( fileId, "" );

            responseData = sendRequest( 57, nRequest.toBytes(), 4000 );

            if ( responseData != null )
              { NameRequest nResponse = new NameRequest( responseData );
                String fileName = nResponse.getName();
                SyncSession2 sync = new SyncSession2( store );
                int paId = sync.findId( fileName );

                if ( paId == 0 )
                  { logInfo( decryptString( "" ) +fileName+ decryptString( "" ) );
                    traceExitWith( decryptString( "" ), CoreUtils.toUpperHex( fileId+"" ) );
                    return;
                  }
                String statement = decryptString( "" )+ fileId;
                Vector params = new Vector( 1 );
                params.add( decryptString( "" ) );
                Vector qeResponse = store.query( statement, params );

                if ( qeResponse.size() > 0 )
                  { statement = decryptString( "" ) + paId+ decryptString( "" )+ fileId; }
                else
                  { statement = decryptString( "" )+ paId+ ""+fileId+""; }
                store.execute( statement );
              }
            else
              { logInfo( decryptString( "" ) + CoreUtils.toUpperHex( fileId+"" ) ); }
          }

        catch ( ConnectionFailedException e )
          { logInfo( decryptString( "" )+ CoreUtils.toUpperHex( fileId+"" )+ decryptString( "" ) +e.getMessage() );
          }
        catch ( ConfigurationException confE )
          { logInfo( decryptString( "" )+ CoreUtils.toUpperHex( fileId+"" )+ decryptString( "" ) +confE.getMessage() );
          }
        traceExitWith( decryptString( "" ), CoreUtils.toUpperHex( fileId+"" ) );
      }


    /**
     * Each call wraps the current socket, null on the first call, in a new SocketConnection with
     * linger disabled and detached, then sends and waits using the action, payload, delay, title
     * and 9734. On failure the exception is logged and null is returned. The logging reads bytes 2
     * and 3 of data, so the payload must hold at least four bytes; byte 3 is masked with 0xFF so
     * -1 prints as ff.
     */
    private byte[] sendRequest( int action, byte[] data, int delay )
      { byte[] responseData = null;

        try
          { SocketConnection sConnection = new SocketConnection();
            sConnection.setSocket( socket );
            sConnection.disableLinger();
            sConnection.detach();
            responseData = sConnection.sendAndReceive( action, data, delay, title, 9734 );
            // Keeps whatever socket the connection holds after the exchange, so the next request
            // and run()'s cleanup use it.
            socket = sConnection.getSocket();
          }
        catch ( NetworkException ne )
          { logInfo( decryptString( "" ) +ne.getMessage()+decryptString( "" ) + decryptString( "" ) +data[2]+decryptString( "" ) +Integer.toHexString( 0xFF & data[3] ) );
          }

        if ( responseData == null )
          { logInfo( decryptString( "" ) + data[2] + decryptString( "" ) + Integer.toHexString( 0xFF & data[3] ) );
          }
        return responseData;
      }

    /**
     * Returns the first column of a single-row result. Otherwise, or after any exception, it
     * returns the id formatted by CoreUtils.toUpperHex.
     */
    private String lookupName( String idString )
      { String query = decryptString( "" ) + idString;
        Vector params = new Vector( 1 );
        params.add( decryptString( "" ) );

        try
          { Vector oProduct = store.query( query, params );

            if ( oProduct.size() == 1 )
			  { return ( (Vector) oProduct.get( 0 ) ).get( 0 ).toString(); }
          }
        catch ( Exception e )
          { logInfo( decryptString( "" ) + CoreUtils.toUpperHex( idString+"" )+
			             decryptString( "" ) +e.getMessage() );
          }
        traceExitWith( decryptString( "" ), CoreUtils.toUpperHex( idString+"" ) );
        return CoreUtils.toUpperHex( idString );
      }


    /**
     * This and the trace helpers below prefix the method label with the hex item id and title, so
     * all log lines for one job can be grouped.
     */
    private void traceEntry( String method )
      { log.entering( getClass().getName(), ""+CoreUtils.toUpperHex( itemId+"" )+""+title+
			                decryptString( "" ) + method );
      }

    private void traceEntryWith( String method, Object obj )
      { log.entering( getClass().getName(), ""+CoreUtils.toUpperHex( itemId+"" )+""+title+
			                decryptString( "" ) + method, obj );
      }

    private void traceEntryArgs( String method, Object[] obj )
      { log.entering( getClass().getName(), ""+CoreUtils.toUpperHex( itemId+"" )+""+title+
			                decryptString( "" ) + method, obj );
      }

    private void traceExit( String method )
      { log.exiting( getClass().getName(), ""+CoreUtils.toUpperHex( itemId+"" )+""+title+
			               decryptString( "" ) + method );
      }

    private void traceExitWith( String method, Object obj )
      { log.exiting( getClass().getName(), ""+CoreUtils.toUpperHex( itemId+"" )+""+title+
			               decryptString( "" ) + method, obj );
      }

    private void traceExitArgs( String method, Object[] obj )
      { log.exiting( getClass().getName(), ""+CoreUtils.toUpperHex( itemId+"" )+""+title+
			               decryptString( "" ) + method, obj );
      }


    /**
     * Any failure, including a missing key, returns dflt after logging.
     */
    private String getLocalized( String var, String dflt )
      { traceEntryArgs( decryptString( "" ), new Object[] {} );
	    String retval;

        try
          { retval = messages3.getString( var );
          }
        catch ( Exception e )
          { logInfo( decryptString( "" ) + e.getMessage() );
            traceExitWith( decryptString( "" ), dflt );
            return dflt;
          }
        traceExitWith( decryptString( "" ), retval );
        return retval;
      }


    private void logInfo( String msg )
      { log.info( ""+CoreUtils.toUpperHex( itemId+"" )+""+title+ decryptString( "" ) + msg ); }

    /**
     * Returns one name per file id, in fileIds order, using lookupName's hex fallback; store must
     * already be set by loadManifest.
     */
    public Vector getDisplayNames()
      { Vector retval = new Vector( 0 );

        for ( int a = 0; a < fileIds.size(); a++ )
          { retval.add( lookupName( fileIds.get( a ).toString() ) ); }
        return retval;
      }

    /**
     * XORs each character with a repeating five-value key; since XOR undoes itself, applying the
     * method twice returns the input.
     */
    private static String decryptString( String s ) { char[] x=s.toCharArray(),k={16,37,57,89,112}; for ( int i=0; i<x.length; i++ ) { x[i]^=k[i%k.length]; } return new String( x ); }
  }
