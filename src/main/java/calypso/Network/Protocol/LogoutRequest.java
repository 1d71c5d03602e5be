package calypso.Network.Protocol;

/** Closes the sync session of an id. */
public class LogoutRequest extends Packet {
    public static final int CODE = 0x4A;

    public LogoutRequest(long id) {
        super(id, CODE);
    }

    public LogoutRequest(byte[] received) {
        super(received);
    }
}
