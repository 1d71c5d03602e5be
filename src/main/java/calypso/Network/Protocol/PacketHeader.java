package calypso.Network.Protocol;

/**
 * The header bytes of a message, and the labels of the codes it carries.
 */
public class PacketHeader {
    private byte[] header;

    public PacketHeader(byte[] header) {
        this.header = header;
    }

    /** The other form of a code: its upper-case hexadecimal text, or "" for a negative code. */
    public String getAltLabel(int code) {
        return code < 0 ? "" : Integer.toHexString(code).toUpperCase();
    }
}
