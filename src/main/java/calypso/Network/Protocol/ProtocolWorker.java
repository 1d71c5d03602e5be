package calypso.Network.Protocol;

import java.util.logging.Logger;

/** The work left after a sync session of a user closed: records the end of the session in the sync log. */
public class ProtocolWorker {
    private final String userId;

    public ProtocolWorker(String userId) {
        this.userId = userId;
    }

    public void execute() {
        Logger.getLogger("calypso.Network.Protocol.SyncSession").fine("sync session closed " + userId + " " + System.currentTimeMillis());
    }
}
