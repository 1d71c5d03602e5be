package calypso.Network.Protocol;

import calypso.AccountDatabase;

/** Reads a proxy's reply. */
public class PacketParser {
    /** The reply as a ProxyResponse, or null when it is shorter than a header. */
    public static Packet parse(AccountDatabase account, byte[] received) {
        if (received == null || received.length < Packet.HEADER) {
            return null;
        }
        return new ProxyResponse(received);
    }
}
