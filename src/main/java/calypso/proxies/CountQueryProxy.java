package calypso.proxies;

import calypso.ConnectionFailedException;
import calypso.ConfigurationException;
import calypso.ProfileRecord;
import calypso.Database;
import calypso.Messages;

import java.util.Vector;

/**
 * This is a query proxy that loads a profile record list from the database
 *
 * @see
 * <ul>
 * <li>{@link calypso.Database The queried database}
 * </ul>
 *
 */

public class CountQueryProxy extends ProfileRecord
{
	/**
	 * This constructor stores the database used for queries
	 *
	 * @see ProfileRecord#ProfileRecord
	 *
	 * @param myDatabase Database
	 * @exception ConfigurationException
	 *
	 */

	public CountQueryProxy(Database myDatabase) throws ConfigurationException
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
            Vector parameterList = new Vector(0);
            String sql = decode3("");
            parameterList.add(decode3(""));
            parameterList.add(decode3(""));

            database.prepare(true);
            return database.executeQuery(sql, parameterList);
        }
        catch (ConnectionFailedException connectionFailedException)
        {
            throw new ConfigurationException(Messages.getText(40));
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
            String sql = decode3("");
            Vector parameterList = new Vector(0);
            parameterList.add(decode3(""));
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
    private static String decode3(String text)
    {
        char[] arrayOfChar = text.toCharArray();
        int length = arrayOfChar.length;
        int index = 0;

        while (index < length) {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 125;
                    break;
                case 3:
                    key = 121;
                    break;
                default:
                    key = 87;
            }
            arrayOfChar[index] = (char)(arrayOfChar[index] ^ key);
            index++;
        }

        return new String(arrayOfChar);
    }
	private Database database;

}
