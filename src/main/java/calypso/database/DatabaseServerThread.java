package calypso.database;

import calypso.JdbcDatabase;

import org.hsqldb.Server;

/**
 * Launches a Calypso database server
 *
 * @see
 * <ul>
 * <li>{@link calypso.database.DatabaseConnector Routinely attempts to connect to the database server}
 * <li>{@link calypso.database.DatabaseLoader Loads and initializes the database}
 * </ul>
 *
 */

public class DatabaseServerThread extends Thread
{
	/**
	 * This routine runs in the background, loads the server configuration
	 * and runs the JDBC database in HSQLDB server mode
	 *
	 */

	public void run()
	{
		try
        {
            loadConfiguration();

            /*--- Run database in Server mode ---*/

            String[] argument = new String[1];
            String fileName = JdbcDatabase.defaultText;
            argument[0] = fileName;
            new Server();
            Server.main(argument);
            String startMsg = "";
            System.err.println(decode(startMsg));
        }
        catch (Exception e)
        {
        	 String errMsg = "";
        	 System.err.println(decode(errMsg) + e.getMessage());
        }
    }


    public boolean isAvailable()
	{
       return true;
    }


    public void loadConfiguration()
    {
    	new calypso.Configuration.ServerConfig();
    }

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
                    key = 36;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 108;
            }
            arrayOfChar[index] = (char)(arrayOfChar[index] ^ key);
            index++;
        }

        return new String(arrayOfChar);
    }

	boolean running = true;
	public static int counter = 0;
}
