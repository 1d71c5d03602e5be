package calypso.LogEvents.Events;

import calypso.DebugLog;
import calypso.LogEvents.EventConstants;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Base of the stored events. An event packet holds its time in bytes 0-7 (milliseconds, most significant byte
 * first), its code in byte 20 and from byte 21 on its fields: 8-byte numbers and 30-byte texts padded with zeros.
 * The raw form decodes a packet; the vector form holds the decoded fields and the line shown for them.
 */
public abstract class EventCallback implements EventRecord {
    public static String separator = "\t";
    public static DateFormat dateFormat = DebugLog.en;

    protected Date date;
    protected String display;

    public EventCallback(Object owner, byte[] packet) {
        date = new Date(packet != null && packet.length >= 8 ? readLong(packet, 0) : System.currentTimeMillis());
    }

    public EventCallback(Object owner, String display) {
        this.display = display;
        date = new Date();
    }

    /** The column titles of this kind of event. */
    public Vector list() {
        return getKeys();
    }

    public Vector getFields() {
        return getValues();
    }

    /** The name of an event code, or its number when the code has no name. */
    public static String codeToString(byte code) {
        int index = code & 0xff;
        return index < 102 && EventConstants.STRINGS[index].length() > 0 ? EventConstants.STRINGS[index] : String.valueOf(index);
    }

    /** The code of an event name or number, as codeToString gives it. */
    public static byte stringToCode(String text) {
        for (int i = 0; i < 102; i++) {
            if (EventConstants.STRINGS[i].length() > 0 && EventConstants.STRINGS[i].equals(text)) {
                return (byte) i;
            }
        }
        return (byte) Integer.parseInt(text.trim());
    }

    /** An 8-byte number field as decimal text. */
    public static String formatBytes(byte[] bytes) {
        return String.valueOf(readLong(bytes, 0));
    }

    /** A padded text field as text; the padding becomes spaces. */
    public static String bytesToText(byte[] bytes) {
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            chars[i] = bytes[i] == 0 ? ' ' : (char) (bytes[i] & 0xff);
        }
        return new String(chars);
    }

    static long readLong(byte[] bytes, int from) {
        long value = 0;
        for (int i = from; i < from + 8; i++) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }
}
