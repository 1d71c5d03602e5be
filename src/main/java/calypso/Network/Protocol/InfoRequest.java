package calypso.Network.Protocol;

import java.util.Vector;

/** Asks for the settings of a folder. */
public class InfoRequest extends Packet {
    public static final int CODE = 0x59;
    private Vector values = new Vector(0);

    public InfoRequest(long id, String folder) {
        super(id, CODE);
        putText(folder);
    }

    public InfoRequest(byte[] received) {
        super(received);
        if (!isError()) values = getVector();
    }

    public Vector getInfo() {
        return values;
    }
}
