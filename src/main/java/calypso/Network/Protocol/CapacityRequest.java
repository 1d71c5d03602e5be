package calypso.Network.Protocol;

/** Asks whether the server takes a number of items of a kind; denied when it does not. */
public class CapacityRequest extends Packet {
    public static final int CODE = 0x50;

    public CapacityRequest(long id, int kind, int count) {
        super(id, CODE);
        putInt(kind);
        putInt(count);
    }

    public CapacityRequest(byte[] received, int kind) {
        super(received);
    }

    public boolean isDenied() {
        return isSuccess();
    }
}
