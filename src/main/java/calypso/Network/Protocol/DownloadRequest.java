package calypso.Network.Protocol;

import java.util.Vector;

/**
 * Asks a host to fetch upgrade files itself: (id) asks for its list of files (reply PageIndexPacket),
 * (id, ids, mode) starts the download of the given file ids (reply: status text, success flag).
 */
public class DownloadRequest extends Packet {
    public static final int LIST = 0x45;
    public static final int CODE = 0x46;
    private String statusText = "";

    public DownloadRequest(long id) {
        super(id, LIST);
    }

    public DownloadRequest(long id, Vector ids, int mode) {
        super(id, CODE);
        putVector(ids);
        putInt(mode);
    }

    public DownloadRequest(byte[] received) {
        super(received);
        if (!isError() && hasMore()) statusText = getText();
    }

    public String getStatusText() {
        return statusText;
    }
}
