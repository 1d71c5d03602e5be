package calypso;

import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import javax.swing.JOptionPane;

import calypso.Utilities.progress.ProgressDialog;
import calypso.database.DatabaseConnector;
import calypso.database.DatabaseServerThread;
import calypso.tools.database.DatabaseFileCopier;

public class DatabaseStartupTask implements Runnable
{
    ResourceBundle messages = ResourceBundle.getBundle(decryptString(""));
    private Logger logger = Logger.getLogger(decryptString(""));
    MainFrame2 window = null;
    private ProgressDialog progressDialog = null;
    String databaseName = decryptString("");
    String path = null;
    boolean keepWaiting = true;
    String label = "";
    boolean showErrors = true;
    
    /***************************************************************************
     * Constructor that accepts the base window and the database path.
     **************************************************************************/
    public DatabaseStartupTask(MainFrame2 window, String path)
    {
        this.window = window;
        this.path = path;
    }
    
    /***************************************************************************
     * Implementation method.  Waits for the database and reports the
     * result to the window.
     **************************************************************************/
    public void run()
    {
        showProgress();
        boolean result = waitForDatabase();
        hideProgress();
        if ( result == false )
        {
            window.showResult(false, decryptString(""));
            return;
        }
        String message = getMessage(decryptString("") + label + decryptString(""), decryptString(""));
        if ( showErrors == false )
            message = getMessage(decryptString("") + label + decryptString(""), decryptString(""));
        
        window.showResult(showErrors, message);
    }
    
    /***************************************************************************
     * Stops the progress dialog.
     **************************************************************************/
    private void hideProgress()
    {
        if ( progressDialog != null )
            progressDialog.stop();
    }
    
    /***************************************************************************
     * Monitor the database for 30 seconds using a connection test.  Blocks 
     * this thread. Failure requires an attempt to restart the database.
     **************************************************************************/
    private boolean waitForDatabase()
    {
        long timer=0, limit=TimeUnit.SECONDS.toMillis(30), period=TimeUnit.SECONDS.toMillis(3);
        boolean connectionFailed = false;
        
        // Loop until we run out of time or the connection test throws.
        while ( timer < limit )
        {
            // Operating loop - do a test of the connection.
            try
            {
                // Try to get a connection reference.
                JdbcDatabase server = new JdbcDatabase();
                // Wait a few seconds in case startup is in progress.
                try 
                {
                    Thread.currentThread().sleep(period);
                }
                catch(InterruptedException e)
                {
                    System.out.println(decryptString(""));
                }
                
                // Update progress.
                updateProgress( decryptString("") );
                // Set the timer according to thread sleep time.
                timer += period;
            }
            catch (ConnectionFailedException e)
            {
                System.out.println(decryptString(""));
                connectionFailed = true;
                break;
            }
        }
        
        // If we get here and have an exception in hand we have a failed database - attempt startup.
        if ( connectionFailed == true )
        {
            if ( path != null && path.trim().length() != 0 )
            {
                // Start the database copy task for the given path.
                DatabaseFileCopier copyThread = new DatabaseFileCopier(progressDialog, path, 0);
                
                // Register myself as a change listener.
                copyThread.addListener(new UpdateListener(this));
                // Run the copy in its own thread.
                Thread thread = new Thread(copyThread);
                thread.start();
                
                // Wait up to 5 minutes, or until told to stop waiting.
                timer = 0;
                limit = TimeUnit.MINUTES.toMillis(5);
                period = TimeUnit.SECONDS.toMillis(1);
                while ( timer < limit && keepWaiting == true )
                {
                    try
                    {
                        Thread.currentThread().sleep(period);
                        timer += period;
                    }
                    catch (InterruptedException e)
                    {
                        System.out.println(decryptString(""));
                    }
                }
            }
            // Show the error dialog when the database copy reported a failure (UpdateListener clears showErrors).
            if ( showErrors == false )
                showErrorDialog();
            updateProgress( databaseName + decryptString("") );

            // Start attempting to launch the database in the background.
            DatabaseServerThread start = new DatabaseServerThread();
            // Run as a daemon thread.
            start.setDaemon(true);
            // Launch the server start attempt in the background.
            start.start();
            
            // Create a connector and request a connection attempt.
            new DatabaseConnector().connect();
            if ( DatabaseConnector.isConnecting() )
            {
                updateProgress( databaseName + decryptString("") );
                return false;
            }
            else
            {
                updateProgress( databaseName + decryptString("") );
            }
        }
        // The database answers: it passed the connection test, or it was restarted and connected.
        return true;
    }
    
    /***************************************************************************
     * Shows the progress dialog.
     **************************************************************************/
    private void showProgress()
    {
        progressDialog = new ProgressDialog(null, TextResources.get(652) + decryptString(""), false, databaseName,5000L);
        progressDialog.setVisible(true);
        
        Thread progressThread = new Thread(progressDialog);
        progressThread.start();
    }
    
    private void logInfo(String info)
    {
        logger.info(info);
    }
    
    /***************************************************************************
     * Updates the progress dialog message.
     **************************************************************************/
    private void updateProgress(String message)
    {
        if ( progressDialog != null )
            progressDialog.setMessage(message);
    }
    
    /***************************************************************************
     * Progress dialog setter.
     **************************************************************************/
    public void setProgressDialog(ProgressDialog pd)
    {
        progressDialog = pd;
    }
    
    /***************************************************************************
     * Sets the label used to build the message keys.
     **************************************************************************/
    public void setLabel(String value)
    {
        label = value;
    }
    
    /***************************************************************************
     * Shows an error dialog for bad/failing conditions on this thread.
     **************************************************************************/
    private void showErrorDialog()
    {
        if ( label.equalsIgnoreCase(decryptString("")) == true )
            return;
        if ( progressDialog != null )
            progressDialog.setVisible(false);
        
        JOptionPane.showMessageDialog(null, getMessage(decryptString("") + label + decryptString(""), decryptString("")).replaceAll(decryptString(""), Matcher.quoteReplacement(path)), getMessage(label + decryptString(""), decryptString("")), JOptionPane.ERROR_MESSAGE);
        if ( progressDialog != null )
            progressDialog.setVisible(true);
    }

    // Message accessor.
    private String getMessage(String key, String defValue)
    {
        logger.entering(this.getClass().getName(), decryptString(""), new Object[]{key, defValue});
        String value = "";
        try
        {
            value = messages.getString(key);
        }
        catch(Exception e)
        {
            logInfo(decryptString("") + e.getMessage());
            logger.exiting(this.getClass().getName(), decryptString(""), defValue);
            return defValue;
        }
        logger.exiting(this.getClass().getName(), decryptString(""), value);
        return value;
    }
    
    /*************************************************************************
     * Decodes an obfuscated string literal.
     ************************************************************************/
    private static String decryptString(String value)
    {
        char[] chars = value.toCharArray();
        for (int index=0, limit=chars.length; index<limit; index++)
        {
            switch(index%5)
            {
                case 0: chars[index]=(char)(chars[index]^27); break;
                case 1: chars[index]=(char)(chars[index]^107); break;
                case 2: chars[index]=(char)(chars[index]^116); break;
                case 3: chars[index]=(char)(chars[index]^66); break;
                default: chars[index]=(char)(chars[index]^120); break;
            }
        }
        return new String(chars);
    }
}
