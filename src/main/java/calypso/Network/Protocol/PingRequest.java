package calypso.Network.Protocol;

/** Asks whether a host answers; any reply will do. */
public class PingRequest extends Packet {
    public static final int CODE = 0x55;

    public PingRequest() {
        super(0L, CODE);
    }

    public PingRequest(byte[] received) {
        super(received);
    }
}
