package calypso.LogEvents;

import java.util.Vector;

/** Builds stored event packets for the tests: time in bytes 0-7, code in byte 20, fields from byte 21. */
public class TestPackets {
    public static byte[] packet(long time, int code) {
        byte[] p = new byte[149];
        for (int i = 0; i < 8; i++) p[i] = (byte) (time >>> (56 - 8 * i));
        p[20] = (byte) code;
        return p;
    }

    public static byte[] number(byte[] p, int at, long value) {
        for (int i = 0; i < 8; i++) p[at + i] = (byte) (value >>> (56 - 8 * i));
        return p;
    }

    public static byte[] text(byte[] p, int at, String value) {
        for (int i = 0; i < value.length(); i++) p[at + i] = (byte) value.charAt(i);
        return p;
    }

    public static String hex(byte[] p) {
        StringBuilder s = new StringBuilder();
        for (byte b : p) s.append(String.format("%02x", b & 0xff));
        return s.toString();
    }

    /** A stored row [label, packet]. */
    public static Vector stored(String label, byte[] p) {
        Vector row = new Vector();
        row.add(label);
        row.add(hex(p));
        return row;
    }
}
