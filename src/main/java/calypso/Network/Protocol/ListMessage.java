package calypso.Network.Protocol;

import java.util.Vector;

/**
 * Asks a server for the items it holds, with the server id at bytes 4..11; the reply carries the items as rows
 * [Long id, String name]. As for the other replies, isValid() reads the error flag.
 */
public class ListMessage extends Packet {
    public static final int CODE = 0x5C;
    private Vector items = new Vector(0);

    public ListMessage(long id) {
        super(id, CODE);
    }

    /** A reply as received. */
    public ListMessage(byte[] received) {
        super(received);
        if (!isError() && hasMore()) items = getVector();
    }

    /** The items [Long id, String name] of the reply. */
    public Vector getItems() {
        return items;
    }
}
