package calypso.Network.Protocol;

/** Creates a folder on the server: name, owner, kind. */
public class QueryMessage extends Packet {
    public static final int CODE = 0x4D;

    public QueryMessage(long id, String name, String owner, int kind) {
        super(id, CODE);
        putText(name);
        putText(owner);
        putInt(kind);
    }

    public QueryMessage(byte[] received) {
        super(received);
    }
}
