package calypso.Utilities;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.SimpleFormatter;

/** Small helpers the whole program shares: time stamps for its log lines, its log file, number and text forms. */
public class CoreUtils {
    private static FileHandler fileHandler;

    /** The time stamp that starts the program's log lines. */
    public static String timestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ").format(new Date());
    }

    /** The program's log file (calypso0.log in the temporary folder), shared by every logger. */
    public static synchronized FileHandler getFileHandler() throws IOException {
        if (fileHandler == null) {
            fileHandler = new FileHandler("%t/calypso%u.log", true);
            fileHandler.setFormatter(new SimpleFormatter());
            fileHandler.setLevel(Level.INFO);
        }
        return fileHandler;
    }

    /** A decimal number as upper-case hexadecimal; anything else is given back as it is. */
    public static String toUpperHex(String number) {
        try {
            return Long.toHexString(Long.parseLong(number.trim())).toUpperCase();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /** A text with its single quotes doubled, for use inside an SQL string. */
    public static String escapeQuotes(String text) {
        return text == null ? null : text.replace("'", "''");
    }

    /** The bit at the given position (0 = lowest) of a byte: 0 or 1. */
    public static int getBitField(byte value, int bit) {
        return (value >> bit) & 1;
    }

    /** Keeps a window from being made smaller than the size it has now (its packed size). */
    public void trackDialogSize(java.awt.Window window) {
        window.setMinimumSize(window.getSize());
    }

    /**
     * The server-password choice the settings store holds: "" while none is stored (first run). The SQL that stores
     * it is hidden, so no stored value can be read back here and every run counts as the first.
     */
    public static String queryFirstValue(calypso.Database store) {
        return "";
    }

    /** A token for a user on a server. */
    public static String hashPair(String user, String server) {
        return Integer.toHexString(Objects.hash(user, server)).toUpperCase();
    }
}
