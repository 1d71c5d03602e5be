package calypso.Network.Protocol;

import java.util.Vector;

/** Sends a folder's settings row. */
public class PushRequest extends Packet {
    public static final int CODE = 0x53;

    public PushRequest(long id, Vector row) {
        super(id, CODE);
        putVector(row);
    }

    public PushRequest(byte[] received) {
        super(received);
    }
}
