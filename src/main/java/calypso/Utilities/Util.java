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
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String formatId(String id) {
        return toUpperHex(id);
    }

    /** Centres the window on its owner, or on the screen when it has none. */
    public static void centerWindow(java.awt.Window window) {
        centerDialogOnParent(window);
    }

    /** The id as text: bytes as hex digits, anything else as its text; upper case if asked. */
    public static String toIdString(Object id, boolean upperCase) {
        String text;
        if (id instanceof byte[]) {
            StringBuffer hex = new StringBuffer();
            for (byte b : (byte[]) id) hex.append(String.format("%02x", b & 0xFF));
            text = hex.toString();
        } else {
            text = id == null ? "" : id.toString().trim();
        }
        return upperCase ? text.toUpperCase() : text;
    }

    /** An id is valid when it is hex digits, not all of them zero. */
    public static boolean isValidId(String id) {
        return id != null && id.matches("[0-9A-Fa-f]+") && !id.matches("0+");
    }

    /** Asks the registration server to confirm the trial of the request; false unless it does. */
    public static boolean confirmTrial(String requestId) {
        calypso.Network.Protocol.RegistrationConfirmation confirmation =
                new calypso.Network.Protocol.RegistrationConfirmation(requestId);
        confirmation.send();
        return confirmation.isConfirmed();
    }
}
