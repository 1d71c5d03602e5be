package calypso;

/** A failure while loading or syncing records, reported like a configuration error. */
public class SyncException extends ConfigurationException {
    public SyncException(String message) {
        super(message);
    }
}
