package calypso.Network.Protocol;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** The field codec of the protocol for callers that build a message by hand: texts padded to 30 bytes, 8-byte longs. */
public class ProtocolCodec {
    public byte[] encode(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    /** The bytes cut or zero-padded to the given length. */
    public byte[] pad(byte[] bytes, int length) {
        byte[] out = new byte[length];
        System.arraycopy(bytes, 0, out, 0, Math.min(bytes.length, length));
        return out;
    }

    public byte[] padTo(byte[] bytes, int length) {
        return pad(bytes, length);
    }

    /** A long as 8 big-endian bytes. */
    public byte[] toBytes(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    public byte[] encodeLong(long value) {
        return toBytes(value);
    }
}
