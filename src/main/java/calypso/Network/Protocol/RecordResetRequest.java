package calypso.Network.Protocol;

/** Asks the server to drop all records of an id; status 1 when done. */
public class RecordResetRequest extends Packet {
    public static final int CODE = 0x4E;
    public int status = 0;

    public RecordResetRequest(long id) {
        super(id, CODE);
    }

    public RecordResetRequest(byte[] received) {
        super(received);
        if (!isError()) status = getInt();
    }
}
