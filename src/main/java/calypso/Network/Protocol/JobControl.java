package calypso.Network.Protocol;

import calypso.Database;

/** Reads a reply into the class its message code names; the sync jobs' cancel switch (off on the normal path). */
public class JobControl {
    private static boolean cancelled = false;

    public static Object parse(Database database, byte[] received) {
        if (received == null || received.length < Packet.HEADER) return null;
        switch (received[3] & 0xFF) {
            case RecordsRequest.CODE:
                return new ProtocolRecords(received);
            case ProtocolMessage3.CODE:
                return new ProtocolMessage3(received);
            default:
                return new Packet(received);
        }
    }

    public static boolean isCancelled() {
        return cancelled;
    }
}
