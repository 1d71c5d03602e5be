package calypso.Network.Protocol;

import java.util.Vector;

/** Asks for the history of a folder. */
public class HistoryRequest extends Packet {
    public static final int CODE = 0x5A;
    private Vector values = new Vector(0);

    public HistoryRequest(long id, String folder) {
        super(id, CODE);
        putText(folder);
    }

    public HistoryRequest(byte[] received) {
        super(received);
        if (!isError()) values = getVector();
    }

    public Vector getHistory() {
        return values;
    }
}
