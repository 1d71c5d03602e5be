package calypso.Network.Protocol;

/** Asks a host how far its download is: sequence and amount (0..100), or pending. */
public class PageRequest extends Packet {
    public static final int CODE = 0x52;
    private int sequence = 0;
    private int amount = 0;

    public PageRequest(long id) {
        super(id, CODE);
    }

    public PageRequest(byte[] received) {
        super(received);
        if (!isError()) {
            sequence = getInt();
            amount = getInt();
        }
    }

    public boolean isPending() {
        return getStatusByte() != 0;
    }

    public int getSequence() {
        return sequence;
    }

    public int getAmount() {
        return amount;
    }
}
