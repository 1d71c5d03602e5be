package calypso.Network.Protocol;

import java.util.Vector;

/** Asks for the entries of a folder; the reply holds them. */
public class UserRequest extends Packet {
    public static final int CODE = 0x43;
    private Vector entries = new Vector(0);

    public UserRequest(long id, String folder) {
        super(id, CODE);
        putText(folder);
    }

    public UserRequest(byte[] received) {
        super(received);
        if (!isError()) entries = getVector();
    }

    public Vector getEntries() {
        return entries;
    }
}
