/*
 * Carries a read's outcome and its collected values from the reader to its listeners, and also
 * flips and reads a shared static verbose flag that is tied to ListDialog.sortOrder.
 */
package calypso.tools.reader.event;

import calypso.ListDialog;

import java.util.EventObject;
import java.util.Vector;

public class ReaderEvent extends EventObject {
    private boolean success;
    
    private Vector values;
    
    public static boolean verbose = false;
    
    public ReaderEvent(Object source, boolean success, Vector values) {
        super(source);
        boolean verbose2 = verbose;
        this.success = success;
        this.values = values;
        // When the shared counter is nonzero, each new event toggles the static verbose flag,
        // based on its value at entry.
        if ((0 | ListDialog.sortOrder) != 0)
            verbose = !verbose2; 
    }
    
    public boolean getSuccess() {
        return this.success;
    }
    
    public Vector getValues() {
        return this.values;
    }
    
    public String toString() {
        boolean verbose2 = verbose;
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getName());
        // The text is the class name followed by labelled success and values parts.
        sb.append(unscramble(""))
                .append(new Boolean(this.success))
                .append("");
        sb.append(unscramble(""))
                .append(this.values.toString())
                .append("");
        String tmp = sb.toString();
        // Uses verbose as it was on entry, so a set flag raises ListDialog.sortOrder once per
        // call.
        if (verbose2)
            ListDialog.sortOrder++;
        return tmp;
    }

    /**
     * Same XOR scheme as the reader's, with a different five-value key cycle.
     */
    private static String unscramble(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            chars[index] = (char) (chars[index] ^ ((index % 5 == 0) ? 90 : (index % 5 == 1) ? 69
                    : (index % 5 == 2) ? 51 : (index % 5 == 3) ? 109 : 101));
            index++;
        }
        return new String(chars);
    }
}
