package calypso.Network;

/** A request to a server failed: no connection, a timeout, or a broken exchange. */
public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
