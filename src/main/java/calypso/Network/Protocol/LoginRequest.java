package calypso.Network.Protocol;

/** Opens a sync session for an id; success when the server accepts it. */
public class LoginRequest extends Packet {
    public static final int CODE = 0x49;

    public LoginRequest(long id) {
        super(id, CODE);
    }

    public LoginRequest(byte[] received) {
        super(received);
    }
}
