package calypso.Network.Protocol;

import java.util.Vector;

/**
 * Asks a server whether it holds the given entries (rows of the request), with the id at bytes 4..11;
 * the reply's error flag rejects them and its text tells why.
 */
public class LdapPacket extends Packet {
    public static final int CODE = 0x5B;
    private String detail = "";

    public LdapPacket(long id, Vector entries) {
        super(id, CODE);
        putVector(entries);
    }

    /** A reply. */
    public LdapPacket(byte[] received, boolean emptyQuery) {
        super(received);
        if (hasMore()) detail = getText();
    }

    public boolean isRejected() {
        return isError();
    }

    public String getDetail() {
        return detail;
    }
}
