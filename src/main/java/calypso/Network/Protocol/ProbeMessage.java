package calypso.Network.Protocol;

/** Asks the server to remove a folder; isRemoved when it did. */
public class ProbeMessage extends Packet {
    public static final int CODE = 0x4C;

    public ProbeMessage(long id, String folder) {
        super(id, CODE);
        putText(folder);
    }

    public ProbeMessage(byte[] received) {
        super(received);
    }

    public boolean isRemoved() {
        return isSuccess();
    }
}
