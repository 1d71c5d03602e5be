package calypso.Network.Protocol;

/** Asks a server for the entries of an id (ServerFetch); the reply is read as AccountInfo. */
public class ProtocolMessage3 extends AccountInfo {
    public static final int CODE = 0x44;

    public ProtocolMessage3(long id) {
        super(id, CODE);
    }

    public ProtocolMessage3(byte[] received) {
        super(received);
    }
}
