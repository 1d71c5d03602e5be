package calypso.database;

import calypso.Utilities.progress.ProgressDialog;
import calypso.JdbcDatabase;
import calypso.Messages;
import calypso.ListDialog;

import javax.swing.JFrame;

/**
 * This class loads the specified database, and then
 * performs any necessary additional tasks to make the
 * database fully functional
 *
 * @see
 * <ul>
 * <li>{@link calypso.database.DatabaseServerThread Launches the Calypso database server}
 * <li>{@link calypso.JdbcDatabase This is the loaded JDBC database}
 * <li>{@link calypso.database.DatabaseConnector Routinely attempts to connect to the database server}
 * </ul>
 *
 */

public class DatabaseLoader extends Thread
{
	/**
	 * The constructor takes a parent frame (stops user
	 * access) and JdbcDatabase to initialize
	 *
	 */

	public DatabaseLoader(JFrame pFrame, JdbcDatabase myDatabase)
	{
        super();

		int synchronizeObjectAtomic = DatabaseServerThread.counter;

        /*--- Stop user activity and prepare loading ---*/

        parentFrame = pFrame;
        pFrame.setEnabled(false);
        database = myDatabase;

        if (synchronizeObjectAtomic != 0)
        {
            int didCheckForSync = ListDialog.sortOrder;
            ListDialog.sortOrder = ++didCheckForSync;
        }
	}


	/**
	 * This runs the {@link JdbcDatabase#initialize }
	 * routine, then sets loading to 'false' and exits unless
	 * exit was disabled.
	 *
	 */

	public void run()
	{
        /*--- Load database ---*/

        ProgressDialog progressDialog = new ProgressDialog(parentFrame, null, Messages.getText(670), false, Messages.getText(671));

        try
        {
            progressDialog.setVisible(true);
            database.initialize();
            progressDialog.stop();
            loading = false;

            if (exitOnFinish)
			{
				System.exit(0);
			}
        }
        catch (Exception exception)
        {
            progressDialog.stop();
            loading = false;
            exception.printStackTrace();

            if (exitOnFinish)
			{
				System.exit(0);
			}
        }
    }


	/*---Indicates whether the JDBC database is still loading ---
	 *
	 * @return Loading
	 *
	 */

	public boolean isLoading()
	{
		return loading;
	}


	/**
	 * This turns off exit on finish (defaults to exit)
	 *
	 */

	public void disableExit()
	{
		exitOnFinish = false;
	}
	JFrame parentFrame;
	JdbcDatabase database;

	boolean loading = true;
	boolean exitOnFinish = true;

}
