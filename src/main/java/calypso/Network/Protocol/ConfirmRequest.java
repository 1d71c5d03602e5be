package calypso.Network.Protocol;

import java.util.Vector;

/** Ends a sync, naming the ids still pending; confirmed when the server took it. */
public class ConfirmRequest extends Packet {
    public static final int CODE = 0x51;

    public ConfirmRequest(long id, Vector pending) {
        super(id, CODE);
        putVector(pending);
    }

    public ConfirmRequest(byte[] received) {
        super(received);
    }

    public boolean isConfirmed() {
        return isSuccess();
    }
}
