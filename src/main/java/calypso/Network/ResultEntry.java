package calypso.Network;

/** One difference found by a sync: local id and revision against remote id and revision. */
public class ResultEntry {
    private final String localId;
    private final String localRevision;
    private final String remoteId;
    private final String remoteRevision;

    public ResultEntry(String localId, String localRevision, String remoteId, String remoteRevision) {
        this.localId = localId;
        this.localRevision = localRevision;
        this.remoteId = remoteId;
        this.remoteRevision = remoteRevision;
    }

    public String toString() {
        return localId + " " + localRevision + " " + remoteId + " " + remoteRevision;
    }
}
