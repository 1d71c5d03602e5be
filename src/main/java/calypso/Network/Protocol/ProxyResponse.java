package calypso.Network.Protocol;

/**
 * A proxy's answer to a registration: the command id, then the service host, name, code and address and
 * the tunnel name, address and detail, each a text of the body; the request id is the message id.
 */
public class ProxyResponse extends Packet {
    private final String[] fields = new String[8];

    public ProxyResponse(byte[] received) {
        super(received);
        for (int i = 0; i < fields.length; i++) {
            fields[i] = hasMore() ? getText() : null;
        }
    }

    /** Broken when the proxy flagged an error or the body misses fields. */
    public boolean isCorrupt() {
        return isError() || fields[fields.length - 1] == null;
    }

    public String getCommandId() {
        return fields[0];
    }

    public long getRequestId() {
        return getId();
    }

    public String getServiceHost() {
        return fields[1];
    }

    public String getServiceName() {
        return fields[2];
    }

    public String getServiceCode() {
        return fields[3];
    }

    public String getServiceAddress() {
        return fields[4];
    }

    public String getTunnelName() {
        return fields[5];
    }

    public String getTunnelAddress() {
        return fields[6];
    }

    public String getTunnelDetail() {
        return fields[7];
    }
}
