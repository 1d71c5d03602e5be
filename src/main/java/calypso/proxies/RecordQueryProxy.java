package calypso.proxies;

import calypso.ConnectionFailedException;
import calypso.ConfigurationException;
import calypso.RecordSyncer;
import calypso.Database;
import calypso.Messages;

import java.util.Vector;

/**
 * This is a query proxy that loads lists of records from the database
 *
 * @see
 * <ul>
 * <li>{@link calypso.Database The queried database}
 * <li>{@link calypso.RecordSyncer The extended record list}
 * </ul>
 *
 */

public class RecordQueryProxy extends RecordSyncer
{
	/**
	 * This constructor stores the database used for queries
	 *
	 * @see RecordSyncer#RecordSyncer
	 *
	 * @param myDatabase Database
	 * @exception ConfigurationException
	 *
	 */

	public RecordQueryProxy(Database myDatabase) throws ConfigurationException
	{
        super(myDatabase);
        database = myDatabase;
    }


	/**
	 * Runs the list query and returns its rows
	 *
	 * @return List
	 * @exception ConfigurationException
	 *
	 */

	public Vector loadList() throws ConfigurationException
	{
        try
        {
            /*--- Create the initial query statement ---*/
            Vector parameterList = new Vector();
            database.prepare(true);
            String sql = decode("");
            parameterList.add(decode(""));
            parameterList.add(decode(""));

            return database.executeQuery(sql, parameterList);
        }
        catch (ConnectionFailedException connectionFailedException)
        {
        	String message = decode("");
            throw new ConfigurationException(message);
        }
    }


	/**
	 * Runs the summary query and returns its rows
	 *
	 * @see #loadList()
	 *
	 * @return Summary information
	 * @exception ConfigurationException
	 *
	 */

	public Vector fetchSummaries() throws ConfigurationException
	{
        try
        {
        	/*--- Create the initial query statement ---*/

            Vector parameterList = new Vector();
            database.prepare(true);
            String sql = decode("");
            parameterList.add(decode(""));
            parameterList.add(decode(""));
            parameterList.add(decode(""));

            return database.executeQuery(sql, parameterList);
        }
        catch (ConnectionFailedException connectionFailedException)
        {
        	String message = decode("");
            throw new ConfigurationException(message);
        }
    }


	/**
	 * Returns whether the count query reports more than zero
	 *
	 * @return Has records
	 * @exception ConfigurationException
	 *
	 */

	public boolean hasRecords() throws ConfigurationException
	{
        try
        {
            /*--- Create the initial query statement ---*/
            String sql = decode("");
            Vector parameterList = new Vector(0);
            parameterList.add(decode(""));
            Vector resultSet = database.executeQuery(sql, parameterList);
            Vector rowVector = (Vector) resultSet.get(0);
            int iCount = Integer.parseInt((String)rowVector.get(0));

            if (iCount <= 0)
            {
                return false;
            }
        }
        catch (ConnectionFailedException connectionFailedException)
        {
            throw new ConfigurationException(Messages.getErrorText(21));
        }

        return true;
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
                    key = 12;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 88;
                    break;
                case 3:
                    key = 29;
                    break;
                default:
                    key = 49;
            }
            arrayOfChar[index] = (char)(arrayOfChar[index] ^ key);
            index++;
        }

        return new String(arrayOfChar);
    }
	private Database database;

}
