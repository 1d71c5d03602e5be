package calypso;

/** A stored or fetched data set could not be read or written. */
public class DataException extends Exception {
    public DataException(String message) {
        super(message);
    }
}
