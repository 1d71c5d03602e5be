/*
 * Static checks on login input: length limits, a printable-character test, a case-insensitive
 * comparison against one fixed name, and char-array equality that zeroes entries as it compares
 * them. Bytes are tested by turning them into two hex digits and parsing those back into an int.
 * The public flag checksEnabled changes how the loops start: while it is true, the body runs for
 * index 0 before the bound is tested.
 */
package calypso.Security;

public class InputValidator {
    
    /**
     * Read by loops here and in the event queue, monitor thread and keystore verifier. The
     * keystore verifier may invert it after a successful check.
     */
    public static boolean checksEnabled;

    /**
     * Copy of s with each char XORed by a key that repeats every five positions.
     */
    private static String d(String s) {
            char[] a = s.toCharArray();
            for (int n=0,m=a.length;n<m;n++) {
                switch (n %5) {
                    case 0: a[n] ^= 16;
                            break;
                    case 1: a[n] ^= 69;
                            break;
                    case 2: a[n] ^= 46;
                            break;
                    case 3: a[n] ^= 22;
                            break;
                    case 4: a[n] ^= 21;
                            break;
                }
            }
            return new String(a);
      }
    /**
     * Takes the byte's low eight bits as two lowercase hex digits (byte 0x41 gives "41"), prefixes
     * d(""), and parses the result with Integer.decode.
     */
    private static int parseHexByte(byte b) {
        
        String result = "";
        
        char[]     hexVal = new char[]
        {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
    
        char[] hex = {
         hexVal[(b >> 4) & 0x0F],
         hexVal[b & 0x0F]
        };

        result = (d("")+new String(hex));
        return Integer.decode(result).intValue();
    }


    public static boolean hasPrintableChars(String s) {
        // getBytes yields a fresh platform-encoded array, so the overwrites below touch only this
        // copy and never s.
        byte[] b = s.getBytes();
        // while checksEnabled is set the first element is taken before the bound check
        for (int n=0;(n==0 && checksEnabled) || n<b.length;n++) {
            // Stops at the first byte whose parsed value is below 32; every byte checked is set to
            // 1 in the copy.
            if (parseHexByte(b[n])<32) {
                b[n] = 1;
                return false;
            }
            else {
                b[n] = 1;
            }
        }
        return true;
    }
    /**
     * Accepts 1 to 15 chars that also pass hasPrintableChars; a null s throws.
     */
    public static boolean isValidUsername(String s) {
        if (s.length() < 1 || s.length() > 15) {
            return false;
        }
        else {
            if (!hasPrintableChars(s)) {
                return false;
            }
        }
        return true;
    }
    /**
     * Same limits as a username: 1 to 15 chars, each byte passing the printable test.
     */
    public static boolean isValidPassword(String s) {
        if (s.length() < 1 || s.length() > 15) {
            return false;
        }
        else {
            if (!hasPrintableChars(s)) {
                return false;
            }
        }
        return true;
    }
    /**
     * A case-insensitive match with the fixed name from d returns false.
     */
    public static boolean isNotDefaultName(String s) {
        if (s.equalsIgnoreCase(d(""))) {
            return false;
        }
        return true;
    }
    public static boolean isNotEmpty(char[] a) {
        if (a.length==0) {
            return false;
        }
        return true;
    }
    /**
     * A length mismatch returns false and leaves both arrays untouched. Otherwise both arrays are
     * zeroed at every compared position up to and including the first mismatch.
     */
    public static boolean arraysEqual(char[] a, char[] b) {
        if (a.length != b.length) {
            return false;
        }
        for (int n=0;(n==0 && checksEnabled) || n<a.length;n++) {
            if (a[n] != b[n]) {
                a[n] = 0;
                b[n] = 0;
                return false;
            }
            else {
                a[n] = 0;
                b[n] = 0;
            }
        }
        return true;
    }
    public static boolean passwordsMatch(char[] a, char[] b) {
        // Reads checksEnabled once, so both loops below use the same setting even if the flag
        // changes meanwhile.
        boolean z = InputValidator.checksEnabled;
        // Passwords must be 6 to 15 chars and both arrays the same length before any content is
        // checked.
        if (a.length < 6 || a.length > 15) {
            return false;
        }
        else {
            if (a.length != b.length) {
                return false;
            }
        
            byte[] k = new String(a).getBytes();
            for (int n=0;(n==0 && z) || n<k.length;n++) {
                if (parseHexByte(k[n])<32) {
                    k[n] = 1;
                    return false;
                }
                else {
                    k[n] = 1;
                }
            }
            // Zeroes a and b at each compared position, including a mismatch, as arraysEqual does.
            for (int m=0;(m==0 && z) || m<a.length;m++) {
                if (a[m] != b[m]) {
                    a[m] = 0;
                    b[m] = 0;
                    return false;
                }
                a[m] = 0;
                b[m] = 0;
            }
            return true;
        }
    }
    
}
