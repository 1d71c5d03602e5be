package calypso.database;

import calypso.JdbcDatabase;
import calypso.ListDialog;

import java.util.Vector;

/**
 * This class repeatedly tries to query the database until it is successful
 * or a minute has passed
 *
 * @see
 * <ul>
 * <li>{@link calypso.database.DatabaseLoader Loads and initializes the database}
 * <li>{@link calypso.database.DatabaseServerThread Launches the Calypso database server}
 * </ul>
 *
 */

public class DatabaseConnector
{
	/**
	 * The default constructor marks the connector as connecting
	 *
	 */

	public DatabaseConnector()
	{
		this.connecting = true;
	}


	/**
	 * Attempts a database query every two seconds until one succeeds
	 * or a minute has passed
	 *
	 * @see DatabaseServerThread
	 *
	 */

	public void connect()
	{
		int synchronizeObjectAtomic = DatabaseServerThread.counter;

        /*--- Test database server connection ---*/

		Vector parameterList = new Vector(0);
        parameterList.add(decode(""));
        boolean connect = true;
        long connectAt = System.currentTimeMillis();
        JdbcDatabase database = null;

        while (connecting && connect)
        {
            try
            {
                if (System.currentTimeMillis() - connectAt > 60000)
                {
                    connect = false;
                }

                Thread.sleep(2000);

                String driverString = decode("");

                database = new JdbcDatabase();
                database.query(driverString, parameterList);
                connecting = false;
            }
            catch (Exception exception)
            {
                connecting = true;
            }
            finally
            {
                try
                {
                    database.disconnect();
                }
                catch (Exception exception)
                {
                    // did not connect to database
                }
            }
        }

        if (ListDialog.sortOrder != 0)
        {
            DatabaseServerThread.counter = ++synchronizeObjectAtomic;
        }
	}


	/*---Returns whether database is connecting ---
	 *
	 * @return Connecting
	 *
	 */

	public static boolean isConnecting()
	{
		return connecting;
	}
	static boolean connecting = true;

    /*--- XOR-decodes an obfuscated string with a five-value repeating key ---*/
    private static String decode(String text)
    {
        char[] arrayOfChar = text.toCharArray();
        int length = arrayOfChar.length;
        int index = 0;

        while (index < length) {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 71;
            }
            arrayOfChar[index] = (char)(arrayOfChar[index] ^ key);
            index++;
        }

        return new String(arrayOfChar);
    }
}
