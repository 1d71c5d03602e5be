package calypso.Network.Protocol;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * A message of the server protocol, and the codec all messages share.
 * Header of 20 bytes: [0] version, [1] flags (bit 0: body compressed), [2] sub-code, [3] message code,
 * [4..11] id (big-endian long), [12] 0 ok / 1 error, [13] result flag (success, denied, removed, pending...),
 * [14] status byte, [15] reserved, [16..19] body length.
 * Body: texts of 30 bytes (zero-padded), longs of 8, ints of 4, Vectors as int count + tagged items.
 * A request is built with put*; a reply is read back in the same order with get*.
 */
public class Packet {
    public static final int HEADER = 20;
    public static final int TEXT = 30;
    public static final int CODE = 0;

    protected byte[] header = new byte[HEADER];
    private ByteArrayOutputStream body = new ByteArrayOutputStream();
    private byte[] data = null;
    private int position = HEADER;

    /** A request for the given id. */
    public Packet(long id) {
        this(id, CODE);
    }

    /** A message for the given id with the given message code. */
    public Packet(long id, int code) {
        header[0] = 1;
        header[3] = (byte) code;
        ByteBuffer.wrap(header, 4, 8).putLong(id);
    }

    /** A message as received. */
    public Packet(byte[] received) {
        data = inflate(received);
        System.arraycopy(data, 0, header, 0, Math.min(HEADER, data.length));
    }

    // ---- header -------------------------------------------------------------------------------------------------

    public int getCode() {
        return header[3] & 0xFF;
    }

    public long getId() {
        return ByteBuffer.wrap(header, 4, 8).getLong();
    }

    public byte getByte(int index) {
        byte[] b = toBytes();
        return index < b.length ? b[index] : 0;
    }

    public boolean isError() {
        return header[12] != 0;
    }

    public boolean hasError() {
        return isError();
    }

    /** The error flag, as ConnectionWorker and ListMessage read it. */
    public boolean isValid() {
        return isError();
    }

    public boolean isSuccess() {
        return header[13] != 0;
    }

    public void setError(boolean error) {
        header[12] = (byte) (error ? 1 : 0);
        data = null;
    }

    public void setResult(boolean result) {
        header[13] = (byte) (result ? 1 : 0);
        data = null;
    }

    public int getStatusByte() {
        return header[14];
    }

    /** Byte 22, the check value a peer sends back. */
    public int getChecksum() {
        byte[] b = toBytes();
        return b.length > 22 ? b[22] : 0;
    }

    /** Compresses the body on the wire. */
    public void compress() {
        header[1] |= 1;
        data = null;
    }

    // ---- whole message ------------------------------------------------------------------------------------------

    public byte[] toBytes() {
        if (data == null) {
            byte[] b = body.toByteArray();
            if (b.length < 4) b = java.util.Arrays.copyOf(b, 4);
            if ((header[1] & 1) != 0) b = deflate(b);
            ByteBuffer.wrap(header, 16, 4).putInt(b.length);
            data = new byte[HEADER + b.length];
            System.arraycopy(header, 0, data, 0, HEADER);
            System.arraycopy(b, 0, data, HEADER, b.length);
        }
        return data;
    }

    public byte[] encode() {
        return toBytes();
    }

    /** The message bytes, to be changed in place before sending. */
    public byte[] getPayload() {
        return toBytes();
    }

    /** An id as the 8 bytes that go to offset 4. */
    public byte[] toBytes(long id) {
        return ByteBuffer.allocate(8).putLong(id).array();
    }

    public byte[] idBytes(long id) {
        return toBytes(id);
    }

    public byte[] encodeId(long id) {
        return toBytes(id);
    }

    // ---- writing ------------------------------------------------------------------------------------------------

    public void putText(String s) {
        byte[] b = new byte[TEXT];
        if (s != null) {
            byte[] t = s.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(t, 0, b, 0, Math.min(t.length, TEXT));
        }
        body.write(b, 0, TEXT);
        data = null;
    }

    public void putLong(long v) {
        body.write(ByteBuffer.allocate(8).putLong(v).array(), 0, 8);
        data = null;
    }

    public void putInt(int v) {
        body.write(ByteBuffer.allocate(4).putInt(v).array(), 0, 4);
        data = null;
    }

    public void putBytes(byte[] b) {
        putInt(b.length);
        body.write(b, 0, b.length);
    }

    public void putVector(Vector v) {
        if (v == null) v = new Vector(0);
        putInt(v.size());
        for (int i = 0; i < v.size(); i++) putValue(v.get(i));
    }

    private void putValue(Object o) {
        if (o == null) {
            body.write('N');
        } else if (o instanceof Integer) {
            body.write('I');
            putInt(((Integer) o).intValue());
        } else if (o instanceof Long) {
            body.write('L');
            putLong(((Long) o).longValue());
        } else if (o instanceof Boolean) {
            body.write('B');
            body.write(((Boolean) o).booleanValue() ? 1 : 0);
        } else if (o instanceof Vector) {
            body.write('V');
            putVector((Vector) o);
        } else {
            body.write('S');
            putBytes(o.toString().getBytes(StandardCharsets.UTF_8));
        }
        data = null;
    }

    // ---- reading ------------------------------------------------------------------------------------------------

    public boolean hasMore() {
        return data != null && position < data.length;
    }

    public String getText() {
        String s = readText(data, position);
        position += TEXT;
        return s;
    }

    /** The 30-byte text at the given offset, without its padding. */
    public static String readText(byte[] b, int offset) {
        if (b == null || offset >= b.length) return "";
        int end = offset;
        while (end < b.length && end < offset + TEXT && b[end] != 0) end++;
        return new String(b, offset, end - offset, StandardCharsets.UTF_8);
    }

    public long getLong() {
        if (data == null || position + 8 > data.length) return 0L;
        long v = ByteBuffer.wrap(data, position, 8).getLong();
        position += 8;
        return v;
    }

    public int getInt() {
        if (data == null || position + 4 > data.length) return 0;
        int v = ByteBuffer.wrap(data, position, 4).getInt();
        position += 4;
        return v;
    }

    public byte[] getBytes() {
        int n = getInt();
        byte[] b = new byte[Math.max(0, Math.min(n, data.length - position))];
        System.arraycopy(data, position, b, 0, b.length);
        position += b.length;
        return b;
    }

    public Vector getVector() {
        int n = getInt();
        Vector v = new Vector(Math.max(0, n));
        for (int i = 0; i < n && hasMore(); i++) v.add(getValue());
        return v;
    }

    private Object getValue() {
        int tag = data[position++];
        switch (tag) {
            case 'I':
                return Integer.valueOf(getInt());
            case 'L':
                return Long.valueOf(getLong());
            case 'B':
                return Boolean.valueOf(data[position++] != 0);
            case 'V':
                return getVector();
            case 'S':
                return new String(getBytes(), StandardCharsets.UTF_8);
            default:
                return null;
        }
    }

    // ---- compression --------------------------------------------------------------------------------------------

    private static byte[] deflate(byte[] b) {
        Deflater d = new Deflater();
        d.setInput(b);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) out.write(buf, 0, d.deflate(buf));
        d.end();
        return out.toByteArray();
    }

    private static byte[] inflate(byte[] b) {
        if (b.length < HEADER || (b[1] & 1) == 0) return b;
        Inflater inf = new Inflater();
        inf.setInput(b, HEADER, b.length - HEADER);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(b, 0, HEADER);
        byte[] buf = new byte[4096];
        try {
            while (!inf.finished()) {
                int n = inf.inflate(buf);
                if (n == 0 && (inf.needsInput() || inf.needsDictionary())) break;
                out.write(buf, 0, n);
            }
        } catch (DataFormatException e) {
            return b;
        } finally {
            inf.end();
        }
        byte[] r = out.toByteArray();
        r[1] &= ~1;
        return r;
    }
}
