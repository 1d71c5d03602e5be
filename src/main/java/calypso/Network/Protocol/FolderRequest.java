package calypso.Network.Protocol;

import java.util.Vector;

/** Sends a folder's name and row. */
public class FolderRequest extends Packet {
    public static final int CODE = 0x42;

    public FolderRequest(long id, String name, Vector row) {
        super(id, CODE);
        putText(name);
        putVector(row);
    }

    public FolderRequest(byte[] received) {
        super(received);
    }
}
