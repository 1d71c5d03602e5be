package calypso.Network.Protocol;

/** Asks a server for the session it serves; the reply holds the session id. */
public class SessionPacket extends Packet {
    public static final int CODE = 0x48;
    private long sessionId = 0L;

    public SessionPacket(long id) {
        super(id, CODE);
    }

    public SessionPacket(byte[] received) {
        super(received);
        if (!isError()) sessionId = getLong();
    }

    public long getSessionId() {
        return sessionId;
    }
}
