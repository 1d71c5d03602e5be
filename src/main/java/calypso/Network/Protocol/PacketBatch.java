package calypso.Network.Protocol;

import java.util.Vector;

/** A batch of row ids sent for one content id; the reply's result flag tells whether it was taken. */
public class PacketBatch extends Packet {
    public PacketBatch(long contentId, Vector ids) {
        super(contentId);
        putVector(ids);
    }

    public PacketBatch(byte[] received) {
        super(received);
    }

    public boolean getResult() {
        return isSuccess();
    }
}
