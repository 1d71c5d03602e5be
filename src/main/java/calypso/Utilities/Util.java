package calypso.Utilities;

import java.util.logging.FileHandler;

/** CoreUtils under the names the media push worker uses. */
public class Util extends CoreUtils {
    public static String getTimestamp() {
        return timestamp();
    }

    public static int getBit(byte value, int bit) {
        return getBitField(value, bit);
    }

    /** The program's log file, or null when it can't be opened. */
    public static FileHandler getLogHandler() {
        try {
            return getFileHandler();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public static String formatId(String id) {
        return toUpperHex(id);
    }
}
