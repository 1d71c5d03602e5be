package calypso.Network.Protocol;

/** Tells a host to stop its download; success when it did. */
public class AckResponse extends Packet {
    public static final int CODE = 0x54;

    public AckResponse(long id) {
        super(id, CODE);
    }

    public AckResponse(byte[] received) {
        super(received);
    }
}
