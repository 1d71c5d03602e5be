package calypso.LogEvents.Events;

import calypso.LogEvents.EventConstants;
import calypso.LogEvents.LogEntry;

import java.util.Vector;

/**
 * An event whose packet fields follow a fixed layout: each field is an offset and a kind, 'N' an 8-byte number,
 * 'T' a 30-byte text, 'B' one byte. Its row is the time, the event name and the fields, under the given titles.
 */
abstract class PacketEvent extends EventCallback implements EventConstants, LogEntry {
    private byte[] bs;
    private String label;
    private byte code;
    protected Vector vector;

    PacketEvent(String label, byte code, byte[] bs) {
        super(null, bs);
        this.bs = bs;
        this.label = label;
        this.code = code;
    }

    PacketEvent(String label, Vector vector, String display) {
        super(null, display);
        this.label = label;
        this.vector = vector;
    }

    PacketEvent() {
        super(null, "");
    }

    /** Offsets of the fields in the packet. */
    abstract int[] offsets();

    /** Kinds of the fields, one letter each. */
    abstract String kinds();

    /** Indices in EventConstants.STRINGS of the column titles. */
    abstract int[] titles();

    public Vector getKeys() {
        Vector keys = new Vector(0);
        int[] titles = titles();
        for (int i = 0; i < titles.length; i++) {
            keys.add(EventConstants.STRINGS[titles[i]]);
        }
        return keys;
    }

    /** The time, the event name and the fields; the time comes first as in the other event rows. */
    public Vector getValues() {
        Vector values = new Vector(0);
        values.add(vector.get(2));
        values.add(vector.get(1));
        for (int i = 3; i < vector.size(); i++) {
            values.add(((String) vector.get(i)).trim());
        }
        return values;
    }

    public byte getCode() {
        return stringToCode((String) vector.get(0));
    }

    public String toString() {
        StringBuffer line = new StringBuffer();
        if (bs != null) {
            vector = new Vector(0);
            vector.add(codeToString(code));
            vector.add(label);
            vector.add(EventCallback.dateFormat.format(date));
            int[] offsets = offsets();
            String kinds = kinds();
            for (int i = 0; i < offsets.length; i++) {
                int length = kinds.charAt(i) == 'T' ? 30 : kinds.charAt(i) == 'N' ? 8 : 1;
                byte[] field = new byte[length];
                System.arraycopy(bs, offsets[i], field, 0, length);
                vector.add(kinds.charAt(i) == 'T' ? bytesToText(field) : kinds.charAt(i) == 'N' ? formatBytes(field)
                        : String.valueOf(field[0]));
            }
        }
        for (int i = 0; i < vector.size(); i++) {
            line.append(vector.get(i)).append(EventCallback.separator);
        }
        return line.toString();
    }
}
