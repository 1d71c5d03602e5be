package calypso.Network.Protocol;

import java.util.Vector;

/** Asks for the list of folders: rows [String name, Integer count, String info]. */
public class FileListRequest extends Packet {
    public static final int CODE = 0x47;
    /** the action that carries this request */
    public static final int REQUEST_TYPE = 19;
    private Vector files = new Vector(0);

    public FileListRequest(long id) {
        super(id, CODE);
    }

    public FileListRequest(byte[] received) {
        super(received);
        if (!isError()) files = getVector();
    }

    public Vector getFiles() {
        return files;
    }
}
