/*
 * Runs fixed queries against the Database given at construction and returns their raw row vectors,
 * or a yes/no drawn from a count. Each call builds its query text and parameters afresh through
 * xorDecode. fetchDetails and fetchHistory call setMode(true) on the connection before querying,
 * while hasEntries queries in whatever mode the connection already has. A connection failure is
 * rethrown as ConfigurationException carrying a Messages text.
 */
package calypso.proxies;

import calypso.ConfigurationException;
import calypso.ConnectionFailedException;
import calypso.Database;
import calypso.Messages;

import java.util.Vector;

/**
 * EntryFetcher.java - Runs fixed queries through a Database connection.
 */
public class EntryFetcher extends ProxyBase {
    private Database connection;
    private long timestamp;

    /**
     * The same Database goes to ProxyBase and is also kept here for the query methods.
     */
    public EntryFetcher(Database c) throws ConfigurationException {
        super(c);
        this.connection = c;
    }

    public Vector fetchDetails() throws ConfigurationException {
        try{
            Vector params = new Vector();
            connection.setMode(true);
            String q = xorDecode("");
            params.add(xorDecode(""));
            params.add(xorDecode(""));
            return connection.query(q, params);
        } catch (ConnectionFailedException _ex) {
            // Only the Messages text survives; the ConnectionFailedException is not attached as a
            // cause.
            throw new ConfigurationException(Messages.get(83));
        }
    }
    
    public Vector fetchHistory() throws ConfigurationException {
        try{
            Vector params = new Vector();
            connection.setMode(true);
            String q = xorDecode("");
            params.add(xorDecode(""));
            params.add(xorDecode(""));
            params.add(xorDecode(""));
            return connection.query(q, params);
        } catch (ConnectionFailedException _ex) {
            throw new ConfigurationException(Messages.get(83));
        }
    }
    
    public boolean hasEntries() throws ConfigurationException {
        try{
            String query = xorDecode("");
            Vector params = new Vector(0);
            params.add(xorDecode(""));
            Vector entries = connection.query(query, params);
            // The first column of the first row is read as a count: "0" or "-1" give false, and
            // "3" gives true. A value that is not an integer string raises NumberFormatException,
            // which is unchecked and passes out of this method.
            if (Integer.parseInt((String)(((Vector)entries.get(0)).get(0))) <= 0){
                return false;
            }
        } catch (ConnectionFailedException _ex) {
            throw new ConfigurationException(Messages.get(21));
        }
        return true;
    }
    
    /**
     * Each character is XORed with one of five key characters, chosen by its position modulo 5, so
     * position 7 uses the third key. The inner loop runs once per character, because keyLen is
     * nonzero whenever the outer loop runs.
     */
    private static String xorDecode(String obfString) {
    	char[] cArray = obfString.toCharArray();
    	char[] key;
    	int keyLen,keyPos;

    	for(keyLen = cArray.length, keyPos=0; keyPos < keyLen; keyPos++) {
    		key = cArray;
    		inner: for (int charPos = keyPos; ; charPos = keyLen) {
    			switch(keyPos % 5) {
    			case 0:  key[charPos] = (char)(key[charPos] ^ '\r'); break;
    			case 1:  key[charPos] = (char)(key[charPos] ^ '!'); break;
    			case 2:  key[charPos] = (char)(key[charPos] ^ 'n'); break;
    			case 3:  key[charPos] = (char)(key[charPos] ^ '\013'); break;
    			default: key[charPos] = (char)(key[charPos] ^ 'P'); break;
    			}
    			if (keyLen != 0) {
    				break inner;
    			}
    			key = cArray;
    		}
    	}

    	return new String(cArray);

    }
}
