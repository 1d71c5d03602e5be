package calypso.Network.Protocol;

/** Asks a host for the state of an upgrade from its cached archive; the reply holds the status text. */
public class UpgradeRequest extends Packet {
    public static final int CODE = 0x56;
    private String status = "";

    public UpgradeRequest(long id, long archive) {
        super(id, CODE);
        putLong(archive);
    }

    public UpgradeRequest(byte[] received) {
        super(received);
        if (!isError()) status = getText();
    }

    public String getStatus() {
        return status;
    }
}
