package calypso.Network.Protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A message of the entry protocol (port 5194, sent with SocketExchange).
 * Request: int command, int group, int item, int start index.
 * Reply: int command, int error code (0 = none), int start index, UTF summary, int count,
 * then per entry: int type, UTF name, UTF value.
 */
public class NetworkMessage {
    public static final int ERROR_NONE = 0;
    public static final int ERROR_COMMAND = 1;
    public static final int ERROR_NOT_FOUND = 2;
    public static final int ERROR_FORMAT = 3;

    private int command;
    private int group;
    private int item;
    private int startIndex;
    private int errorCode = ERROR_NONE;
    private String summary = "";
    private Vector values = new Vector(0);

    /** A request for the entries of one group item, from the given index on. */
    public NetworkMessage(int command, int group, int item, int startIndex) {
        this.command = command;
        this.group = group;
        this.item = item;
        this.startIndex = startIndex;
    }

    /** A reply as received; a message that cannot be read is an error. */
    public NetworkMessage(byte[] data) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            command = in.readInt();
            errorCode = in.readInt();
            startIndex = in.readInt();
            summary = in.readUTF();
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                Vector row = new Vector(3);
                row.add(Integer.valueOf(in.readInt()));
                row.add(in.readUTF());
                row.add(in.readUTF());
                values.add(row);
            }
        } catch (Exception e) {
            errorCode = ERROR_FORMAT;
            summary = String.valueOf(e);
        }
    }

    /** A reply to a request: an error code and its text, or entries from the given index on. */
    public static byte[] reply(int command, int errorCode, int startIndex, String summary, Vector entries) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(command);
            out.writeInt(errorCode);
            out.writeInt(startIndex);
            out.writeUTF(summary == null ? "" : summary);
            out.writeInt(entries == null ? 0 : entries.size());
            for (int i = 0; entries != null && i < entries.size(); i++) {
                Vector row = (Vector) entries.get(i);
                out.writeInt(((Number) row.get(0)).intValue());
                out.writeUTF(String.valueOf(row.get(1)));
                out.writeUTF(String.valueOf(row.get(2)));
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request as sent. */
    public byte[] toBytes() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(command);
            out.writeInt(group);
            out.writeInt(item);
            out.writeInt(startIndex);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Reads a request as the server receives it: command, group, item, start index. */
    public static int[] readRequest(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        return new int[] {in.readInt(), in.readInt(), in.readInt(), in.readInt()};
    }

    public boolean isError() {
        return errorCode != ERROR_NONE;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The error code as a number for describe(). */
    public static int toCode(int errorCode) {
        return errorCode & 0xFF;
    }

    public String getSummary() {
        return summary;
    }

    /** The entries: rows of Integer type, name, value. */
    public Vector getValues() {
        return values;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /** A text for an error or entry type code: the name of the entry of that type, else the code with the summary. */
    public String describe(int code) {
        for (int i = 0; i < values.size(); i++) {
            Vector row = (Vector) values.get(i);
            if (((Integer) row.get(0)).intValue() == code) {
                return String.valueOf(row.get(1));
            }
        }
        return code + " " + summary;
    }

    public String toString() {
        return "NetworkMessage[" + command + "," + group + "," + item + "," + startIndex + ",error=" + errorCode + "]";
    }
}
