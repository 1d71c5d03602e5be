package calypso.Network.Protocol;

/** One request id the main server gave back for a registration request. */
public class RequestRecord {
    private final long requestId;

    public RequestRecord(long requestId) {
        this.requestId = requestId;
    }

    public long getRequestId() {
        return requestId;
    }
}
