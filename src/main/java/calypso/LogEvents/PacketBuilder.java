package calypso.LogEvents;

import calypso.Network.Protocol.ProtocolCodec;

/**
 * Builds the 149-byte event records the client reports, in the layout the dialogs also write by hand:
 * a 20-byte header, the record kind at byte 20, a 30-byte text at 21, an 8-byte number at 111 and a 30-byte text at 119.
 */
public class PacketBuilder {
    /** Record kinds: 49 and 50 are written by the password dialogs; these follow them. */
    public static final byte SESSION_EVENT = 51;
    public static final byte AUTH_EVENT = 52;

    private final ProtocolCodec codec = new ProtocolCodec();

    public byte[] buildSessionPacket(String name, long id, String detail) {
        return build(SESSION_EVENT, name, id, detail);
    }

    public byte[] buildAuthPacket(String name, long id, String detail) {
        return build(AUTH_EVENT, name, id, detail);
    }

    private byte[] build(byte kind, String name, long id, String detail) {
        byte[] record = new byte[149];
        record[20] = kind;
        System.arraycopy(codec.pad(codec.encode(name), 30), 0, record, 21, 30);
        System.arraycopy(codec.toBytes(id), 0, record, 111, 8);
        System.arraycopy(codec.pad(codec.encode(detail), 30), 0, record, 119, 30);
        return record;
    }

    /** Record kinds of the acknowledgement a network job sends when it ends: one row done, or all rows done. */
    public static final byte ACK_EVENT = 53;
    public static final byte NACK_EVENT = 54;

    public byte[] buildAckPacket() {
        return build(ACK_EVENT, "", 0L, "");
    }

    public byte[] buildNackPacket() {
        return build(NACK_EVENT, "", 0L, "");
    }
}
