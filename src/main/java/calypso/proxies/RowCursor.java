/*
 * Holds one value and one row set for a single index, both loaded from the database by next(). The
 * rows come straight from a query that has the index placed inside its text, and no per-row check
 * is made. fetchAll runs a separate fixed query that ignores the index. Each query maps a
 * connection failure to ConfigurationException with its own Messages text.
 */
package calypso.proxies;

import calypso.ConfigurationException;
import calypso.ConnectionFailedException;
import calypso.Database;
import calypso.Messages;

import java.util.Vector;

/**
 * RowCursor.java Class
 */
public class RowCursor {

    public RowCursor(Database c, int idx) throws ConfigurationException {
        this.connection = c;
        try {
            this.initialize(idx);
        } catch (Exception e) {
            throw new ConfigurationException(Messages.get(45));
        }
    }
    
    /**
     * Both constructors leave value as "" and rows as an empty Vector until next() succeeds.
     */
    public RowCursor(Database c) throws ConfigurationException {
        this.connection = c;
        try {
            this.initialize(0);
        } catch (Exception e) {
            throw new ConfigurationException(Messages.get(45));
        }
    }
    
    public String getValue() {
        return this.value;
    }
    
    /**
     * Returns the same Vector that the last successful next() stored, or the initial empty one.
     */
    public Vector getRows() {
        return this.rows;
    }

    /**
     * The index never changes, so repeated calls reload the same index. An empty value result
     * throws ArrayIndexOutOfBoundsException from get(0), giving false and leaving value and rows
     * as they were.
     */
    public boolean next() throws ConfigurationException {
        try{
            Vector v = new Vector(0);
            Vector values = this.queryValue();
            this.value = (String)((Vector)values.get(0)).get(0);
            this.rows = this.queryRows();
        } catch (ArrayIndexOutOfBoundsException _ex){
            return false;
        }
        return true;
    }
    
    public Vector fetchAll() throws ConfigurationException {
        try{
            Vector params = new Vector(0);
            String query = xorDecode("");
            params.add(xorDecode(""));
            params.add(xorDecode(""));
            return this.connection.query(query, params);
        } catch (ConnectionFailedException ce) {
            // Only this method appends the connection error's own text to the message.
            throw new ConfigurationException(Messages.get(62) + ce.toString());
        }
    }

    private Vector queryRows() throws ConfigurationException {
        try{
            Vector v = new Vector(0);
            // The index is spliced between two decoded pieces of query text, and two parameters
            // are bound separately.
            String query = xorDecode("") + this.index + xorDecode("");
            v.add(xorDecode(""));
            v.add(xorDecode(""));
            return this.connection.query(query, v);
        } catch (ConnectionFailedException ce){
            throw new ConfigurationException(Messages.get(28));
        }
    }

    private Vector queryValue() throws ConfigurationException {
        // The index is appended to the end of the query text, which is built before the try block.
        String q = xorDecode("") + this.index;
        try{
            Vector v = new Vector(0);
            v.add(xorDecode(""));
            return this.connection.query(q, v);
        } catch (ConnectionFailedException ce){
            throw new ConfigurationException(Messages.get(78));
        }
    }

////////////////////////////////////////////////////////////////////////////////
//Private Methods

    private void initialize(int index) throws ConfigurationException{
        this.value = "";
        this.rows = new Vector(0);
        this.index = index;
    }

    Database connection;
    private int index;
    private Vector rows;
    private String value;
    
    /**
     * Uses the same position-modulo-5 XOR as the other proxies, but with its own five key
     * characters.
     */
    private static String xorDecode(String obfString) {
    	char[] cArray = obfString.toCharArray();
    	char[] key;
    	int keyLen,keyPos;

    	for(keyLen = cArray.length, keyPos=0; keyPos < keyLen; keyPos++) {
    		key = cArray;
    		inner: for (int charPos = keyPos; ; charPos = keyLen) {
    			switch(keyPos % 5) {
    			case 0 :  key[charPos] = (char)(key[charPos] ^ '}'); break;
    			case 1 :  key[charPos] = (char)(key[charPos] ^ 'U'); break;
    			case 2 :  key[charPos] = (char)(key[charPos] ^ '='); break;
    			case 3 :  key[charPos] = (char)(key[charPos] ^ '\023'); break;
    			default: key[charPos] = (char)(key[charPos] ^ 'i'); break;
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
