/*
 * Pairs a required non-blank name with an alias that falls back to the name whenever no usable
 * alias is given.
 */
package calypso.proxies;

/**
 * NamedAlias.java - Holds a name and an alias that defaults to the name.
 */
public class NamedAlias {

    /**
     * Blank means empty after trim, so "  " is rejected as well as null; an accepted name is
     * stored untrimmed.
     */
    public NamedAlias(String name, String alias) throws Exception {
        if ((name == null) || (name.trim().length() == 0)) {
            throw new Exception(xorDecode(""));
        }
        this.name = name;
        this.setAlias(alias);
    }

    public String getName() {
        return this.name;
    }

    public void setAlias(String alias) {
        if ((alias == null) || (alias.trim().length() == 0)) {
            this.alias = this.name;
            // With ProxyBase.debug set, control falls through, and the null or blank alias
            // overwrites the copy of the name.
            if (!ProxyBase.debug)
                return;
        }
        this.alias = alias;
    }

    public String getAlias() {
        return this.alias;
    }

    private String alias = "";
    private String name = "";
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
    			case 0 :  key[charPos] = (char)(key[charPos] ^ 'f'); break;
    			case 1 :  key[charPos] = (char)(key[charPos] ^ 'm'); break;
    			case 2 :  key[charPos] = (char)(key[charPos] ^ '\''); break;
    			case 3 :  key[charPos] = (char)(key[charPos] ^ '5'); break;
    			default: key[charPos] = (char)(key[charPos] ^ 'y'); break;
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
