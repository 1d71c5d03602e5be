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

    /** A text for log lines: trimmed, "" for none. */
    public static String clean(String text) {
        return text == null ? "" : text.trim();
    }

    /** How the database holds texts (setting calypso.encoding): 1 URL-encoded, 2 backslash-escaped, else plain. */
    public static int getEncodingMode(calypso.Database database) {
        return Integer.getInteger("calypso.encoding", 0).intValue();
    }

    /** A URL-encoded text as it reads. */
    public static String decodeField(String text) {
        try {
            return java.net.URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** A backslash-escaped text as it reads. */
    public static String unescapeField(String text) {
        StringBuffer out = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                c = text.charAt(++i);
                c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c;
            }
            out.append(c);
        }
        return out.toString();
    }

    /** Whether the host of this id fetches its upgrades itself: its hex id is listed in the setting calypso.registered. */
    public static boolean checkRegistration(long id) {
        String list = "," + System.getProperty("calypso.registered", "").toUpperCase().replace(" ", "") + ",";
        return list.indexOf("," + Long.toHexString(id).toUpperCase() + ",") != -1;
    }

    /** Whether a login id is a valid (positive) number. */
    public static boolean isLoginValid(String id) {
        try {
            return Long.parseLong(id.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The time stamp that starts the program's log lines. */
    public static String timestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ").format(new Date());
    }

    /** The program's log file (calypso0.log in the temporary folder), shared by every logger. */
    public static synchronized FileHandler getFileHandler() {
        if (fileHandler == null) {
            try {
                fileHandler = new FileHandler("%t/calypso%u.log", true);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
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

    /** A text stored in the database in Base64 form (UTF-8), as typed. */
    public static String decryptFromBase64(String stored) {
        try {
            return new String(java.util.Base64.getDecoder().decode(stored.trim()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return stored;
        }
    }

    /** A text in the Base64 form (UTF-8) the database stores. */
    public static String encryptToBase64(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Whether a name may stand as a key: a letter or digit, then letters, digits, dots, dashes or underscores. */
    public static boolean isVersion(String name) {
        return name != null && name.matches("[A-Za-z0-9][A-Za-z0-9._-]*");
    }

    /** The id of the value record at a position (1 to 255) of a record: the record id shifted past the position. */
    public static long encodeId(long id, int index) {
        return (id << 8) | (index & 0xFF);
    }

    /** Whether there is a local store to match the dialogs' settings against. */
    public static boolean hasMatch(calypso.Database database) {
        return database != null;
    }

    /** Centres a window on its owner (on the screen when it has none). */
    public static void centerDialogOnParent(java.awt.Window window) {
        window.setLocationRelativeTo(window.getOwner());
    }

    /** Keeps a frame from being resized below the size it has now. */
    public static void keepFrameSizeOnResize(javax.swing.JFrame frame) {
        new CoreUtils().trackDialogSize(frame);
    }

    /** A byte as text: mode 1 two upper-case hex digits, otherwise its unsigned decimal value. */
    public static String formatByte(byte value, int mode) {
        return mode == 1 ? String.format("%02X", value & 0xFF) : String.valueOf(value & 0xFF);
    }

    /** A text for one log line: line breaks and other control characters become spaces. */
    public static String formatForLog(String text) {
        return text == null ? "" : text.replaceAll("\\p{Cntrl}", " ");
    }

    /** An id as the 16 upper-case hex digits the database stores. */
    public String toBinary(long id) {
        return String.format("%016X", id);
    }

    /** True when a server is named in the settings, so that a network job can reach one. */
    public static boolean isAvailable() {
        return calypso.Configuration.UserSettings.serverName != null && calypso.Configuration.UserSettings.serverName.length() > 0;
    }

    /** The names of the sync records (of the given name, or all when null) in the given status, one a line. */
    public String buildReport(calypso.Database db, String name, int status) {
        java.util.Vector columns = new java.util.Vector(1);
        columns.add("NAME");
        StringBuffer report = new StringBuffer();
        try {
            java.util.Vector rows = name == null
                    ? db.queryWithParams("SELECT NAME FROM SYNC_RECORD WHERE STATUS = ?", new Object[] {Integer.valueOf(status)}, columns)
                    : db.queryWithParams("SELECT NAME FROM SYNC_RECORD WHERE STATUS = ? AND NAME = ?",
                            new Object[] {Integer.valueOf(status), name}, columns);
            for (int i = 0; i < rows.size(); i++) report.append(((java.util.Vector) rows.get(i)).get(0)).append('\n');
        } catch (Exception e) {
            return "";
        }
        return report.toString();
    }

    /** A user's name as the logs show it. */
    public static String displayName(String user) {
        return clean(user).trim();
    }

    /**
     * Takes the user's entries from the server of the sync session into the database (ServerFetch: fetch, then
     * applyChanges); false when the server gave none or they were not all applied.
     */
    public static boolean syncIncoming(String user, calypso.RecordSyncer syncer, calypso.JdbcDatabase db,
            calypso.Network.ProgressListener listener, int timeoutMs) throws Exception {
        calypso.Network.ServerFetch fetch = new calypso.Network.ServerFetch(Long.parseLong(syncer.getUserId()), syncer.getLocation(), db);
        Object reply = fetch.fetch();
        if (reply == null) return false;
        java.util.Vector replies = new java.util.Vector(1);
        replies.add(reply);
        return fetch.applyChanges(replies);
    }

    /**
     * Sends the local changes of the sync session to its server (the Network SyncSession, run through a QueryRunner)
     * and waits for it up to timeoutMs; false when it failed or did not end in time (it is cancelled then).
     */
    public static boolean syncOutgoing(String user, calypso.RecordSyncer syncer, calypso.JdbcDatabase db,
            calypso.Network.ProgressListener listener, int timeoutMs) throws Exception {
        calypso.Network.Protocol.SyncSession session =
                new calypso.Network.Protocol.SyncSession(new calypso.Network.QueryRunner(listener, db), syncer.getName(), db);
        Thread thread = new Thread(session);
        thread.setDaemon(true);
        thread.start();
        thread.join(timeoutMs);
        if (thread.isAlive()) {
            session.cancel();
            return false;
        }
        return !session.isFailed() && !session.isCancelled();
    }
}
