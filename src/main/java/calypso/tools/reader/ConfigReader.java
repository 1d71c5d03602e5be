/*
 * Reads a text file line by line, keeps the values of lines whose part before the separator
 * matches a key, and reports them to registered listeners in one ReaderEvent. run drives the work:
 * it opens the file, lets readLines fill the shared values vector (and the line buffer when
 * recording is on), then notifyListeners moves that buffer into values and dispatches the event.
 * Recording must be enabled before run starts reading. The static strict flag, read once per pass,
 * makes every separator line match and keeps the last token instead of the first.
 */
package calypso.tools.reader;

import calypso.ListDialog;
import calypso.tools.reader.event.ReaderEvent;
import calypso.tools.reader.listener.ReaderListener;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConfigReader implements Runnable {

    private String fileName = "";

    private String key = unscramble("");

    private char separator = '=';

    private String delimiter = unscramble("");

    /**
     * values is never cleared, so running the same reader twice appends to the earlier results;
     * the event hands out this same vector.
     */
    private Vector values = new Vector(0);

    private Vector listeners = new Vector(0);

    /**
     * Holds separator-free lines joined without spacing while recording is on; it is tokenized
     * into values just before notification.
     */
    private StringBuffer lineBuffer = new StringBuffer();

    private boolean recording = false;

    private ReaderEvent event;

    /**
     * Static and shared by all readers; nonzero switches readLines into its match-everything mode,
     * and the three-argument constructor can raise it.
     */
    public static int strict = 0;

    public ConfigReader(String fileName, String key, char separator, String delimiter) {
        this.fileName = fileName;
        this.key = key;
        this.separator = separator;
        this.delimiter = delimiter;
        // (0 | strict) equals strict, so a nonzero strict flag raises the shared
        // ListDialog.sortOrder counter once per reader built this way.
        if ((0 | strict) != 0) {
            ListDialog.sortOrder++;
        }
    }
    
    public ConfigReader(String fileName, String key, char separator) {
        this.fileName = fileName;
        this.key = key;
        this.separator = separator;
        // In turn, a nonzero ListDialog.sortOrder increments the static strict flag, which turns
        // on strict parsing for every reader that reads afterwards.
        if ((0 | ListDialog.sortOrder) != 0) {
            strict = (0 | strict) + 1;
        }
    }
    
    /**
     * Fields this constructor does not set keep their initializers, so the separator stays '='.
     */
    public ConfigReader(String fileName, String key) {
        this.fileName = fileName;
        this.key = key;
    }
    
    public ConfigReader(String fileName) {
        this.fileName = fileName;
    }
    
    /**
     * Duplicates, judged by Vector.contains and so by equals, are ignored, so a listener is called
     * once per notification.
     */
    public void addListener(ReaderListener l) {
        if (this.listeners.contains(l))
            return; 
        this.listeners.addElement(l);
    }
    
    private void notifyListeners(boolean success) {
        // Buffered lines are turned into values first, so the event already includes them.
        if (this.recording)
            tokenizeBuffer(); 
        this.event = new ReaderEvent(this, success, this.values);
        // The loop walks a shallow copy, so a listener that adds listeners during dispatch does
        // not change who is called this time.
        Vector v = (Vector) this.listeners.clone();
        // with the strict flag set, the first listener is called without a size check
        for (int i = 0; (i == 0 && strict != 0) || i < v.size(); i++)
            ((ReaderListener) v.elementAt(i)).onEvent(this.event); 
    }
    
    private void tokenizeBuffer() {
        if (this.lineBuffer.length() > 0) {
            // Each token of the buffered text is appended after the values taken from key lines.
            StringTokenizer st = new StringTokenizer(this.lineBuffer.toString(), "");
            while (st.hasMoreTokens())
                this.values.add(st.nextToken()); 
        } 
    }
    
    public void run() {
        // success stays false unless readLines returns normally, so any open or read exception
        // produces a failure event.
        boolean success = false;
        BufferedReader rdr = null;
        try {
            rdr = new BufferedReader(new InputStreamReader(new FileInputStream(this.fileName), unscramble("")));
            readLines(rdr);
            success = true;
        } catch (Exception e) {
            System.err.println(unscramble("") + this.fileName + unscramble("") + e.getMessage());
        } finally {
            // Runs in finally, so listeners get one event on success and failure alike, and they
            // get it before the reader is closed.
            notifyListeners(success);
            if (rdr != null)
                try {
                    rdr.close();
                } catch (Exception e) {
                    System.err.println(unscramble("") + this.fileName + unscramble("") + e.getMessage());
                }  
        } 
    }
    
    /**
     * Only affects lines read after this call, so call it before run.
     */
    public void enableRecording() {
        this.recording = true;
    }
    
    private void readLines(BufferedReader rdr) throws IOException {
        String line;
        // Snapshot of the static flag, so a change made by another reader mid-file does not switch
        // modes halfway through this file.
        int strict2 = ConfigReader.strict;
        while ((line = rdr.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines that start with '#' after trimming are skipped.
            if (line.length() > 0 && line.charAt(0) != '#') {
                char begin = line.charAt(0);
                int index = -1;
                index = line.indexOf(this.separator);
                // Lines without the separator are not key/value pairs; they matter only when
                // recording.
                if (index == -1) {
                    if (this.recording)
                        this.lineBuffer.append(line); 
                } else {
                    // Only the first separator splits the line, so for "url=a=b" with '=' the key
                    // is "url" and the value is "a=b".
                    String key2 = line.substring(0, index).trim();
                    if (key2.compareTo(this.key) == 0 || strict2 != 0) {
                        String value = line.substring(index + 1).trim();
                        if (value.length() != 0 || strict2 != 0) {
                            // With delimiter "," and line "host = a, b", the value "a, b" yields
                            // the tokens "a" and " b", and the normal path keeps "a"; if the value
                            // holds only delimiter characters there is no token and the whole
                            // value is kept.
                            StringTokenizer st = new StringTokenizer(value, this.delimiter);
                            if (strict2 != 0) {
                                // strict mode keeps the last token, otherwise the first one is kept
                                do {
                                    value = st.nextToken().trim();
                                } while (st.hasMoreElements());
                            } else if (st.hasMoreElements()) {
                                value = st.nextToken().trim();
                            }
                            // Empty results are dropped; in strict mode a kept line is also copied
                            // into the buffer when recording.
                            if (value.length() > 0) {
                                this.values.add(value);
                                if (strict2 != 0 && this.recording)
                                    this.lineBuffer.append(line); 
                            } 
                        } 
                    } 
                } 
            } 
        } 
    }
    
    public static void main(String[] args) {
        // Expects the file name, the key and the separator (the first character of the third
        // argument); the reader runs on its own thread, and other argument counts do nothing.
        if (args.length == 3) {
            ConfigReader configReader = new ConfigReader(args[0], args[1], args[2].charAt(0));
            Thread thread = new Thread(configReader);
            thread.start();
        } 
    }

    /**
     * XORs each character with one of five key values chosen by index % 5; for example, index 7
     * gives 7 % 5 = 2 and key 24. Applying it twice returns the input.
     */
    private static String unscramble(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            chars[index] = (char) (chars[index] ^ ((index % 5 == 0) ? 86 : (index % 5 == 1) ? 99
                    : (index % 5 == 2) ? 24 : (index % 5 == 3) ? 47 : 87));
            index++;
        }
        return new String(chars);
    }
}
