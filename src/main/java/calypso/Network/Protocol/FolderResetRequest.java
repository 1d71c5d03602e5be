package calypso.Network.Protocol;

/** Asks the server to drop all folders of an id; status 1 when done. */
public class FolderResetRequest extends Packet {
    public static final int CODE = 0x4F;
    public int status = 0;

    public FolderResetRequest(long id) {
        super(id, CODE);
    }

    public FolderResetRequest(byte[] received) {
        super(received);
        if (!isError()) status = getInt();
    }
}
