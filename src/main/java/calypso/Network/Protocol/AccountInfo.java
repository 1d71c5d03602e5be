package calypso.Network.Protocol;

import java.util.Vector;

/** A server's answer about the entries of an id: a message text, then rows [Integer, String, Integer, String, Long]. */
public class AccountInfo extends Packet {
    private String message = "";
    private Vector entries = new Vector(0);

    public AccountInfo(long id, int code) {
        super(id, code);
    }

    public AccountInfo(byte[] received) {
        super(received);
        if (!isError() && hasMore()) {
            message = getText();
            entries = getVector();
        }
    }

    public String getMessage() {
        return message;
    }

    public Vector getEntries() {
        return entries;
    }

    public Vector getAccounts() {
        return entries;
    }
}
