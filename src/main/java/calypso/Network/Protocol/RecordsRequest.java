package calypso.Network.Protocol;

/** Asks for the records of an id; the reply (ProtocolRecords) starts with the 30-byte name at bytes 20..49. */
public class RecordsRequest extends Packet {
    public static final int CODE = 0x41;

    public RecordsRequest(long id) {
        super(id, CODE);
    }

    public RecordsRequest(byte[] received) {
        super(received);
    }
}
