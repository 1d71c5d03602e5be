/*
 * Copies a main database file and its companion files on a background thread, from a fixed
 * location to the user's path in backup mode or back again in restore mode. run calls
 * performTransfer, which sets up source and target pairs one after another. In restore mode it
 * first moves each existing target aside with backupExisting, then copies with copyFile, and on
 * failure moves the set-aside files back through restoreBackup. The helpers share sourceFile,
 * targetFile, tempFile and errorMessage as fields, so each must be assigned before the call that
 * reads it. The result and message go once to the registered listeners, and progress text goes to
 * the supplied ProgressDialog.
 */
package calypso.tools.database;

import calypso.Configuration.UserSettings;
import calypso.Diagnostics;
import calypso.ListDialog;
import calypso.Utilities.LogUtils;
import calypso.Utilities.progress.ProgressDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Performs the actual copying of database files. In restore mode an
 * existing target file is moved aside first, so that it can be put
 * back if copying fails; if it can't be put back, the error message names it.
 */
public class DatabaseFileCopier implements Runnable {
    /**
     * Message lookups go through getStringOrDefault, which falls back to a default when a key
     * can't be read.
     */
    ResourceBundle bundle;

  private Logger logger;

  /**
   * Holds ProgressListener objects; run empties it after notifying, so each registration covers
   * one transfer.
   */
  private Vector listeners;

  /**
   * The source/target pair being processed right now; performTransfer reassigns both before every
   * backupExisting, copyFile and restoreBackup call.
   */
  File sourceFile;
  File targetFile;
  public static final int MODE_BACKUP = 1;
  /**
   * Any mode other than MODE_RESTORE or MODE_BACKUP skips the path setup in performTransfer,
   * leaving the file fields unassigned.
   */
  public static final int MODE_RESTORE = 0;
  private int mode;
  /**
   * Set-aside copy of the current target, set by backupExisting; null means nothing was moved,
   * which restoreBackup treats as success.
   */
  File tempFile;
  /**
   * Sent to listeners whether or not the transfer succeeds; each mode sets a default text first,
   * then helpers replace or extend it.
   */
  private String errorMessage;
  public static final String EMPTY = "";
  private String path;
  private boolean progressShown;
	/**
	 * May be null, in which case updateProgress drops all progress text.
	 */
	ProgressDialog progressDialog;

  /**
   * constructs a DatabaseFileCopier
   *
   * @param path - the path to back up to (mode=1) or to restore from (mode=0)
   * @param mode - 1=backup, 0=restore
   */
  public DatabaseFileCopier(ProgressDialog pd,
    String path, int mode) {
      bundle = ResourceBundle.getBundle(decodeString(""));
      this.logger = Logger.getLogger(decodeString(""));
      this.listeners = new Vector(0);
      this.mode = -1;
      this.errorMessage = decodeString("");
      this.path = EMPTY;
      this.progressShown = false;
	  this.progressDialog = pd;
      // A null path leaves path as EMPTY instead of null, so the string calls in performTransfer
      // don't throw.
      if (path != null) {
          this.path = path;
      }
      this.mode = mode;
	  if (DatabaseLocationDialog.uselessBoolean) {
		  ListDialog.sortOrder = ListDialog.sortOrder+1;
	  }
  }

  /*
   * starts a thread
   */
  public void run() {
    // The finally block clears the listeners even if the transfer or a listener throws, so a later
    // run never notifies stale listeners.
    try {
      boolean opStatusSucess = performTransfer();
      notifyListeners(opStatusSucess,errorMessage);
    }
    finally {
      clearListeners();
    }
  }

  /*
   * Do the actual copy with the help of private methods
   */
  private boolean performTransfer() {
       boolean uselessFlag = DatabaseLocationDialog.uselessBoolean;
       boolean opStatusSucess = true;
       String targetPath;
       int targetSep;
       int sourceSep;
       String sourcePath;
       modeSetup: {
          switch(mode) {
              // Restore reads from the user's path and writes to a location built from constants.
              case MODE_RESTORE:
                      sourceFile = new File(path);
                      targetFile = new File(decodeString(""));
                      errorMessage = getStringOrDefault(decodeString(""),
		      decodeString(""));
                      if (Diagnostics.isDebugEnabled()) {
                          System.out.println(LogUtils.timestamp()+decodeString("") +
                          sourceFile.getAbsolutePath()+decodeString("")+
                          targetFile.getAbsolutePath());
                          if (uselessFlag) {
                              break;
                          }
                      }
                      break modeSetup;
              // Backup falls out of the switch into the setup below; the other cases break out of
              // the labelled block instead.
              case MODE_BACKUP:
                      break;
              default:
                      break modeSetup;
          }
          sourceFile = new File(decodeString(""));
          // The user's path is completed with a fixed suffix unless it already ends with it.
          if (! path.endsWith(decodeString(""))) {
                  path += decodeString("");
          }
          targetFile = new File(path);
          errorMessage = getStringOrDefault(decodeString(""),
          decodeString(""));
          if (Diagnostics.isDebugEnabled()) {
              System.out.println(LogUtils.timestamp()+decodeString("") +
              sourceFile.getAbsolutePath()+decodeString("")+
              targetFile.getAbsolutePath());
          }
       }
          // Restore mode moves the current main file aside first, so a failed copy can be undone.
          if (mode == MODE_RESTORE)
                  opStatusSucess = backupExisting();
          if (opStatusSucess) {
                  opStatusSucess = copyFile();
                  extraFiles: {
                  if (opStatusSucess) {
                          sourcePath = sourceFile.getAbsolutePath();
                          // The separator positions mark where each path's base ends; companion
                          // names are that base plus a fixed suffix, with the whole path used when
                          // no separator is found.
                          sourceSep = sourcePath.lastIndexOf(EMPTY);
                          if (sourceSep == -1)
                                  sourceSep = sourcePath.length();
                          targetPath = targetFile.getAbsolutePath();
                          targetSep = targetPath.lastIndexOf(EMPTY);
                          if (targetSep == -1)
                                  targetSep = targetPath.length();
			  // copy the files that belong to the main file
			  firstExtra: {
			  if (opStatusSucess) {
				  sourceFile = new File(sourcePath.substring(
	  				  0,sourceSep) + decodeString(""));
				  targetFile = new File(targetPath.subSequence(
	  				  0,targetSep)+ decodeString(""));
				  // Backup mode sets tempFile to null, so the restoreBackup calls on failure paths
				  // change nothing.
				  if (mode == MODE_RESTORE) {
					  opStatusSucess = backupExisting();
					  if (uselessFlag)
			  			tempFile = null;
				  } else {
					  tempFile = null;
				  }
				  if (opStatusSucess) {
					  opStatusSucess = copyFile();
					  if (!uselessFlag)
						  break firstExtra;
				  }
			  	  // First companion failed: in restore mode only the main file is put back, from
			  	  // its rebuilt set-aside name.
			  	  if (mode != MODE_RESTORE)
					  return opStatusSucess;
				  tempFile = new File(targetPath+decodeString(""));
				  targetFile = new File(targetPath);
				  restoreBackup();
                  		  return opStatusSucess;
			  }
			  }

		  	  if (opStatusSucess) {
				  sourceFile = new File(sourcePath.substring(
	  			  0,sourceSep) + decodeString(""));
				  targetFile = new File(targetPath.subSequence(
	  				  0,targetSep)+ decodeString(""));
				  if (mode == MODE_RESTORE) {
					  opStatusSucess = backupExisting();
					  if (uselessFlag)
			  			tempFile = null;
				  } else {
					  tempFile = null;
				  }
				  if (opStatusSucess) {
					  opStatusSucess = copyFile();
					  if (!uselessFlag) {
					  // Only entered once the second companion has been copied.
					  thirdExtra: {
					  if (opStatusSucess) {
						  sourceFile = new File(sourcePath.substring(
			  			  0,sourceSep) + decodeString(""));
						  targetFile = new File(targetPath.subSequence(
			  				  0,targetSep)+ decodeString(""));
						  if (mode == MODE_RESTORE) {
							  opStatusSucess = backupExisting();
							  if (uselessFlag)
					  			tempFile = null;
						  } else {
							  tempFile = null;
						  }
						  if (opStatusSucess) {
							  opStatusSucess = copyFile();
							  if (!uselessFlag) {
								  // Third companion copy failed: restore puts it back, then the
								  // second and first companions are rebuilt by name and restored,
								  // then the main file.
								  if (!opStatusSucess) {
									  if (mode != MODE_RESTORE)
										  return opStatusSucess;
									  // put the moved-aside files back
									  restoreBackup();
									  targetFile = new File(targetPath.substring(0,targetSep) + decodeString(""));
									  tempFile = new File(targetFile+ decodeString(""));
									  restoreBackup();
									  targetFile = new File(targetPath.substring(0,targetSep) + decodeString(""));
									  tempFile = new File(targetFile+ decodeString(""));
									  restoreBackup();
									  tempFile = new File(targetPath+decodeString(""));
									  targetFile = new File(targetPath);
									  restoreBackup();
									  if (uselessFlag)
										  break thirdExtra;
								  }
								  // Lastly, copy the file from the same folder
								  if (opStatusSucess) {
									  sourcePath = sourceFile.getAbsolutePath();
									  // The last file sits in the same folder as the third
									  // companion; cutting each path at the file name's index
									  // gives that folder.
									  int ip = sourcePath.indexOf(sourceFile.getName());
									  sourceFile = new File(sourcePath.substring(0,ip)
									  +File.separator+decodeString(""));
									  ip = targetFile.getAbsolutePath().indexOf(targetFile.getName());
									  targetFile = new File(targetPath.subSequence(0,ip)+
									  File.separator+decodeString(""));
									  if ( mode == MODE_RESTORE) {
								  		opStatusSucess = backupExisting();
										if (uselessFlag) tempFile = null;
									  } else {
										tempFile = null;
									  }
									  lastFile: {
									  if (opStatusSucess) {
										  copyLast: {
									  	  // When the last source file is missing, nothing is
									  	  // copied and a UserSettings object is constructed
									  	  // instead; the status stays true.
									  	  if (sourceFile.exists()) {
									  		opStatusSucess = copyFile();
											if (!uselessFlag) break copyLast;
									  	  }
									  	  new UserSettings(true);
										  if (uselessFlag) break lastFile;
										  }
										  // A failed last copy rolls back in restore mode: the
										  // current file, three companions, then the main file.
										  if (!opStatusSucess) {
											  if (mode != MODE_RESTORE)
												  return opStatusSucess;
											  // put the moved-aside files back
											  restoreBackup();
											  targetFile = new File(targetPath.substring(0,targetSep) + decodeString(""));
											  tempFile = new File(targetFile+ decodeString(""));
											  restoreBackup();
											  targetFile = new File(targetPath.substring(0,targetSep) + decodeString(""));
											  tempFile = new File(targetFile+ decodeString(""));
											  restoreBackup();
											  targetFile = new File(targetPath.substring(0,targetSep) + decodeString(""));
											  tempFile = new File(targetFile+ decodeString(""));
											  restoreBackup();
											  tempFile = new File(targetPath+decodeString(""));
											  targetFile = new File(targetPath);
											  restoreBackup();
											  if (uselessFlag)
												  break extraFiles;
										  }
										  return opStatusSucess;
									  }
									  }
									  // Reached when moving the last target aside failed;
									  // restoreBackup on the null tempFile does nothing, then the
									  // three companions and the main file are restored.
									  if (mode != MODE_RESTORE)
										  return opStatusSucess;
									  // put the moved-aside files back
									  restoreBackup();
									  targetFile = new File(targetPath.substring(0,targetSep) + decodeString(""));
									  tempFile = new File(targetFile+ decodeString(""));
									  restoreBackup();
									  targetFile = new File(targetPath.substring(0,targetSep) + decodeString(""));
									  tempFile = new File(targetFile+ decodeString(""));
									  restoreBackup();
									  targetFile = new File(targetPath.substring(0,targetSep) + decodeString(""));
									  tempFile = new File(targetFile+ decodeString(""));
									  restoreBackup();
									  tempFile = new File(targetPath+decodeString(""));
									  targetFile = new File(targetPath);
									  restoreBackup();
									  return opStatusSucess;
								  }
								  return opStatusSucess;
							  }
						  }
						  // Reached when moving the third companion aside failed; only the two
						  // earlier companions and the main file have anything to restore.
						  if (mode != MODE_RESTORE)
							  return opStatusSucess;
						  // put the moved-aside files back
						  targetFile = new File(targetPath.substring(0,targetSep) + decodeString(""));
						  tempFile = new File(targetFile+ decodeString(""));
						  restoreBackup();
						  targetFile = new File(targetPath.substring(0,targetSep) + decodeString(""));
						  tempFile = new File(targetFile+ decodeString(""));
						  restoreBackup();
						  tempFile = new File(targetPath+decodeString(""));
						  targetFile = new File(targetPath);
						  restoreBackup();
						  return opStatusSucess;
					  }
					  }
					  // Second companion copy failed: restore puts it back first, then the first
					  // companion and the main file.
					  if (mode != MODE_RESTORE)
						  return opStatusSucess;
					  // put the moved-aside files back
					  restoreBackup();
					  targetFile = new File(targetPath.substring(0,targetSep) + decodeString(""));
					  tempFile = new File(targetFile.getAbsolutePath() + decodeString(""));
					  restoreBackup();
					  tempFile = new File(targetPath+decodeString(""));
					  targetFile = new File(targetPath);
					  restoreBackup();
					  return opStatusSucess;
					  }
				  }
				  // Reached when moving the second companion aside failed; the first companion and
				  // main file are restored.
				  if (mode != MODE_RESTORE)
					  return opStatusSucess;
				  // put the moved-aside files back
				  targetFile = new File(targetPath.substring(0,targetSep) + decodeString(""));
				  tempFile = new File(targetFile+ decodeString(""));
				  restoreBackup();
				  tempFile = new File(targetPath+decodeString(""));
				  targetFile = new File(targetPath);
				  restoreBackup();
				  return opStatusSucess;
			  }
			  if (mode != MODE_RESTORE)
				  return opStatusSucess;
			  // put the moved-aside files back
			  restoreBackup();
			  tempFile = new File(targetPath+decodeString(""));
			  targetFile = new File(targetPath);
			  restoreBackup();
			  return opStatusSucess;
		  }
		  }
		  // The main file copy failed: restore mode puts the set-aside original back.
		  if (mode != MODE_RESTORE)
			  return opStatusSucess;
		  restoreBackup();
          }
          // Also reached when moving the main file aside failed, returning false with
          // backupExisting's message.
          return opStatusSucess;
  }

  /**
   * do the actual copy
   *
   * @return the status of copy operation
   */
  private boolean copyFile() {
  	// Streams the source to the target in 512-byte chunks, posting a progress message with the
  	// count scaled to the chosen unit after each read.
  	byte[] b = null;
  	boolean opStatusSucess = true;
	int limit = 512;
  	BufferedInputStream fis = null; 
  	BufferedOutputStream fos = null;
  	long sourceLen = sourceFile.length();
  	// divisor is the multiplication factor for computing
  	// units of the copied files
  	int divisor = 1; // Assume as bytes
  	String unitTemplate = getStringOrDefault(decodeString(""),
			decodeString(""));
  	String actualSize;
  	String progressText ;
  	// Chooses the display unit by size: up to 1024 bytes stays in bytes. For example, 5000 bytes
  	// gives divisor 1024 and a size of 4, and 2,048,000 bytes gives divisor 1024000 and a size of
  	// 2.
  	if ( sourceLen > 1024L) {
  		if ( sourceLen > 1024000L) {
  			divisor = 1024000;
			unitTemplate = getStringOrDefault(decodeString(""),
				decodeString(""));
			if (DatabaseLocationDialog.uselessBoolean) {
				divisor = 1024;
				unitTemplate = getStringOrDefault(decodeString(""),
					decodeString(""));
			}
  		} else {
  			divisor = 1024;
  			unitTemplate = getStringOrDefault(decodeString(""),
				decodeString(""));
  		}
  	}
  	// replaceAll treats its first argument as a regular expression when it puts the scaled size
  	// into the unit template.
  	actualSize = unitTemplate.replaceAll(decodeString(""),
  			"" + (sourceLen / divisor));

  	progressText = getStringOrDefault(decodeString(""),
  			decodeString(""));
  	progressText += sourceFile.getName() + " ";
	updateProgress(progressText);
  	try {
    	int i;
    	b = new byte[limit];
    	int read = 0;
    	// open input stream
    	fis = new BufferedInputStream(new FileInputStream (sourceFile));
    	// open destination stream
    	fos = new BufferedOutputStream(new FileOutputStream(targetFile));
    	// read returns -1 at end of stream; each chunk is reported before it is written.
    	while (( i = fis.read(b) ) > -1) {
		read += i;
    		updateProgress(progressText + (read / divisor)
    				+ actualSize);
    		fos.write(b, 0, i);
    	}
  	} catch (Exception e) {
  		opStatusSucess = false;
  		errorMessage = getStringOrDefault(decodeString(""),decodeString(""));
  		System.err.println(LogUtils.timestamp()+decodeString("")+
  			sourceFile.getAbsolutePath()+decodeString("")+
  			targetFile.getAbsolutePath() + decodeString("") +
  			e.getMessage());
  	} finally {
    		// Finally close all the streams
    		try {
      			// A failed close also counts as failure, because BufferedOutputStream writes its
      			// remaining buffered bytes on close.
      			if (fis != null) fis.close();
      			if (fos != null) fos.close();
    		} catch (IOException e2) {
    			opStatusSucess = false;
    		}
  	}
  	return opStatusSucess;
  }

  /**
   * backup the existing file
   *
   * @return the status of backup
   */
  private boolean backupExisting() {
  	// The set-aside name is the target's absolute path plus a fixed suffix.
  	String targetFName = targetFile.getAbsolutePath();
  	tempFile = new File(targetFName + decodeString(""));
	// A leftover set-aside file from an earlier run must go first, or the rename below could fail;
	// if it can't be deleted, tempFile is cleared so no later restore touches it.
	if (tempFile.exists() && !tempFile.delete()) {
		errorMessage =     	getStringOrDefault(
		decodeString(""),
	  	decodeString("")) +
	  	tempFile.getAbsolutePath();
		tempFile = null;
		return false;
	}
  	if (targetFile.exists()) {
  		// On a failed rename errorMessage is replaced, not extended, and tempFile is cleared so
  		// rollback leaves this target alone.
  		if (! targetFile.renameTo(tempFile)) {
			errorMessage = decodeString("") +
			targetFName +
			decodeString("") +
			tempFile.getAbsolutePath();
			tempFile = null;
			return false;
		}
  		// On success tempFile keeps the set-aside file for a later restoreBackup.
  		if (!Diagnostics.isDebugEnabled()) {
  			return true;
  		}
  		System.out.println(LogUtils.timestamp()+
			decodeString("") +
			tempFile.getAbsolutePath() +
			decodeString(""));
		if (!DatabaseLocationDialog.uselessBoolean) {
			return true;
		}
	}
	// No existing target means nothing to restore, so tempFile is null.
	tempFile = null;
	return true;
  }

  /**
   * Restore the backup
   *
   * @return the status of restore
   */
  private boolean restoreBackup() {
          // Moves tempFile back over targetFile. The boolean result is ignored by performTransfer,
          // which relies on errorMessage instead.
          if (tempFile == null)
		  	return true;
          deleted: {
          // The possibly partial copy is deleted so the rename back can succeed; whether the
          // delete worked is only reported in debug output.
          if (targetFile.delete()) {
           if (!Diagnostics.isDebugEnabled())
             break deleted;
           System.out.println(LogUtils.timestamp()+decodeString("") +
                  targetFile.getAbsolutePath() + decodeString(""));
           if (!DatabaseLocationDialog.uselessBoolean)
             break deleted;
          }
          if (Diagnostics.isDebugEnabled()) {
             System.out.println(LogUtils.timestamp()+decodeString("") +
                  targetFile.getAbsolutePath());
          }
          }

          if (tempFile.renameTo(targetFile)) {
		      if (Diagnostics.isDebugEnabled()) {
			System.out.println(LogUtils.timestamp()+
	        	decodeString("")+
			tempFile.getAbsolutePath() + decodeString(""));
		      }
		      return true;
          } else {
		      if (Diagnostics.isDebugEnabled()) {
			System.out.println(LogUtils.timestamp()+
     	        	decodeString("")+
		        tempFile.getAbsolutePath() + decodeString(""));
              }
              // the moved-aside file could not be put back: say where it is
              errorMessage = errorMessage + " " + tempFile.getAbsolutePath();
              return false;
          }
  }

  /*
   * Add progress listeners.
   */
  public void addListener(ProgressListener pl) {
  	// contains uses equals, so a listener equal to one already registered is ignored.
  	if (listeners.contains(pl)) return;
  	listeners.addElement(pl);
  }

  /*
   * Remove progress listeners.
   */
  public void removeListener(ProgressListener pl) {
  	if (listeners.size() < 1) return;
  	listeners.remove(pl);
  }

  /*
   * Clear progress listeners.
   */
  public void clearListeners() {
	listeners.removeAllElements();
  }

  /*
   * notify a copy of the listener vector
   */
  private void notifyListeners(boolean status, String message) {
		// Notifies a clone, so listeners that add or remove listeners during the callback don't
		// disturb this loop.
		Vector copy = (Vector) listeners.clone();
		int i = 0;
		if (DatabaseLocationDialog.uselessBoolean) {
			((ProgressListener) copy.elementAt(i)).operationFinished(status,message);
			i++;
		}
  		for (;i<copy.size();i++) {
			((ProgressListener) copy.elementAt(i)).operationFinished(status,message);
  		}
  }

  /**
   * Start the progress (show the dialog)
   */
  private void startProgress() {
	// Replaces any supplied dialog with a new one, shows it and starts it on its own thread.
	progressDialog = new ProgressDialog(null,
		decodeString(""),
		false, decodeString(""),1000L);
	progressDialog.setVisible(true);
	new Thread(progressDialog).start();
	progressShown = true;
  }

  /**
   * Update the progress
   */
  private void updateProgress(String progessText) {
		if (progressDialog != null) {
			progressDialog.setMessage(progessText);
		}
  }

  /**
   * @return I18N enhanced string or default, if not available
   * @param key the key in i18n
   * @param defaultValue default value to be returned in case key is not present
   * in the bundle.
   */
  private String getStringOrDefault(String key, String defaultValue) {
    // Any exception from the lookup, such as a missing key, is logged at info level and the
    // default is returned.
    logger.entering(getClass().getName(),decodeString(""),
    new Object [] { key, defaultValue });
    String str;
    try {
      str =  bundle.getString(key);
    }
    catch (Exception e) {
      logInfo(decodeString("")+e.getMessage());
      logger.exiting(getClass().getName(),decodeString(""), defaultValue);
      return defaultValue;
    }
    logger.exiting(getClass().getName(),decodeString(""), str);
    return str;
  }

  /**
   * utility method to log info
   */
  private void logInfo(String str) {
    logger.info(str);
  }

  // XOR-decodes an obfuscated string constant
  private static String decodeString(String toDecode) {
  	 // XORs each character with one of five values picked by index modulo 5; applying it twice
  	 // returns the input.
  	 char[] c = toDecode.toCharArray();
  	 for (int i=0,len=c.length; i<len; i++) {
  	 	c[i] ^= (i%5==0 ? 0x18 : i%5==1 ? 0x2e : i%5==2 ? 0x75 : i%5==3 ? 0x31 : 0x5e);
  	 }
  	 return new String(c);
  }
}
