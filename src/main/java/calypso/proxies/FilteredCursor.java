/*
 * Loads one value for a stored index and a set of rows, then prunes those rows with a second
 * lookup keyed on each row's second column. next() fills value and rows for the index, and
 * fetchAll returns a freshly filtered row set. fetchRows returns its query result without
 * filtering. filterRows edits the Vector it is given in place, so callers see that same object
 * shrink. Connection errors become ConfigurationException with a Messages text, while a failure on
 * a single row is printed to standard error and drops that row.
 */
package calypso.proxies;

import calypso.ConfigurationException;
import calypso.ConnectionFailedException;
import calypso.Database;
import calypso.Messages;

import java.util.Vector;

/**
 * Reads a value and rows for an index; each row is checked with a
 * lookup on its second column and dropped when the lookup finds nothing.
 */
public class FilteredCursor {
    
    /**
     * Starts at index 0 with an empty row set; initialize resets value to "" and stores the index.
     */
    public FilteredCursor(Database c) throws ConfigurationException {
        this.connection = c;
        this.rows = new Vector(0);
        try {
            this.initialize(0);
        } catch (Exception e) {
            throw new ConfigurationException(Messages.get(45));
        }
    }
    
    /**
     * Unlike the other constructor, this one leaves rows null until next() succeeds.
     */
    public FilteredCursor(Database c, int idx) throws ConfigurationException {
        this.connection = c;
        try {
            this.initialize(idx);
        } catch (Exception e) {
            throw new ConfigurationException(Messages.get(45));
        }
    }
    
    public String getValue() {
        return this.value;
    }

    /**
     * The index is not advanced here, so every call queries the same index. An empty value result
     * makes get(0) throw ArrayIndexOutOfBoundsException, which is reported and returned as false.
     */
    public boolean next() throws ConfigurationException {
        try{
            Vector v = new Vector(0);
            Vector values = this.queryValue();
            this.value = (String)((Vector)values.get(0)).get(0);
            // value is assigned before rows, so a ConfigurationException from queryRows leaves the
            // new value paired with the old rows.
            this.rows = this.queryRows();
        } catch (ArrayIndexOutOfBoundsException aioobe){
            System.err.println(xorDecode("") + this.index + xorDecode("") + aioobe.getMessage());
            return false;
        }
        return true;
    }
    
    public Vector fetchRows() throws ConfigurationException {
        try{
            Vector v = new Vector(0);
            String query = xorDecode("");
            v.add(xorDecode(""));
            v.add(xorDecode(""));
            return this.connection.query(query, v);
        } catch (ConnectionFailedException ce) {
            throw new ConfigurationException(Messages.get(49));
        }
    }

    public Vector fetchAll() throws ConfigurationException {
        try{
            return this.queryRows();  // minus removed rows
        } catch (Exception e) {
            throw new ConfigurationException(Messages.get(49));
        }
    }

    /**
     * The query does not use index; the result is filtered in place before it is returned.
     */
    private Vector queryRows() throws ConfigurationException {
        try{
            Vector v = new Vector(0);
            String query = xorDecode("");
            v.add(xorDecode(""));
            v.add(xorDecode(""));
            Vector rows = this.connection.query(query, v);
            this.filterRows(rows);
            return rows;
        } catch (ConnectionFailedException ce){
            throw new ConfigurationException(Messages.get(49));
        }
    }

    /**
     * If entry is not valid, remove entry
     * from the filtered result set
     */
    public void filterRows(Vector queryRows){
        String cmd = "";
        final String query = xorDecode("");
        Vector parms = new Vector(1);
        parms.add(xorDecode(""));
        int i = 0;
        // when the flag is set the bound check is skipped before the first pass
        boolean checkBounds = !ProxyBase.debug;
        // Removing at i and then decrementing makes the i++ below land on the row that shifted
        // into slot i. For example, with rows A, B, C where B is rejected: at i=1 B is removed, i
        // drops to 0 and then rises to 1, so C is checked next.
        while (!checkBounds || i < queryRows.size()) {
            checkBounds = true;
            try{
                //Get value from 2nd column, value
                Object valueColumnValue = ((Vector)(queryRows.get(i))).get(1);
                // The second-column value is concatenated directly onto the query text, while
                // parms is bound separately.
                cmd = query + valueColumnValue + "";
                Vector v = this.connection.query(cmd, parms);
                if (v.size() == 0) {
                    queryRows.remove(i--);
                }
            } catch (Exception e) {
                // A failed lookup, or a row that is not a Vector or has fewer than two columns, is
                // logged and removed just like a row whose lookup comes back empty.
                System.err.println(xorDecode("") + queryRows.get(i) + xorDecode("") + e.getMessage());
                queryRows.remove(i--);
            }
            i++;
        }
    }

    private Vector queryValue() throws ConfigurationException {
        try{

            Vector v = new Vector(0);
            // The cursor index is appended to the end of the query text.
            String query = xorDecode("") + this.index;
            v.add(xorDecode(""));
            return this.connection.query(query, v);
        } catch (ConnectionFailedException ce){
            throw new ConfigurationException(Messages.get(35));
        }   
    }

    private void initialize(int index) throws ConfigurationException{
        this.value = "";
        this.index = index;
    }

    Database connection;
    private String value;
    private Vector rows;
    private int index;
    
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
    			case 0 :  key[charPos] = (char)(key[charPos] ^ 't'); break;
    			case 1 :  key[charPos] = (char)(key[charPos] ^ '6'); break;
    			case 2 :  key[charPos] = (char)(key[charPos] ^ '\\'); break;
    			case 3 :  key[charPos] = (char)(key[charPos] ^ ']'); break;
    			default: key[charPos] = (char)(key[charPos] ^ '\023'); break;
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
