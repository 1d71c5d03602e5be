package calypso.LogEvents.Events;

import java.util.Vector;

/**
 * A record event (codes 65-81, 0x80, 0x81): the record key, the source, the group, the profile id, a detail text and
 * the level (0 for a record, above 0 for a sub-record).
 */
public class LogEvent extends PacketEvent implements LogRecord {
    public LogEvent(String label, byte code, byte[] bs) {
        super(label, code, bs);
    }

    public LogEvent(String label, Vector vector, String display) {
        super(label, vector, display);
    }

    public LogEvent() {
    }

    int[] offsets() {
        return new int[] {21, 29, 59, 89, 97, 127};
    }

    String kinds() {
        return "NTTNTB";
    }

    int[] titles() {
        return new int[] {117, 116, 118, 122, 128, 131, 119, 127};
    }

    public String getKey() {
        return ((String) vector.get(3)).trim();
    }

    public String getSource() {
        return ((String) vector.get(4)).trim();
    }

    public String getGroupId() {
        return ((String) vector.get(5)).trim();
    }

    public String getProfileId() {
        return ((String) vector.get(6)).trim();
    }

    public String getDetail() {
        return ((String) vector.get(7)).trim();
    }

    public int getLevel() {
        return Integer.parseInt(((String) vector.get(8)).trim());
    }

    public int getType() {
        return getCode() & 0xff;
    }

    public String getTime() {
        return (String) vector.get(2);
    }
}
