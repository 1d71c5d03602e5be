package calypso.Network.Protocol;

import java.util.Vector;

/** A host's list of upgrade files with their state: rows [id, Integer code]. */
public class PageIndexPacket extends Packet {
    private Vector entries = new Vector(0);

    public PageIndexPacket(byte[] received) {
        super(received);
        if (!isError() && hasMore()) entries = getVector();
    }

    public boolean isEmpty() {
        return entries.size() == 0;
    }

    public Vector getEntries() {
        return entries;
    }

    /** The text of a file state code. */
    public static String describeCode(byte code) {
        return calypso.Messages.getText(200 + (code & 0xFF));
    }
}
