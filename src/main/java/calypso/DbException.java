package calypso;

/** A failed database request; ConnectionFailedException is the kind the database handle throws. */
public class DbException extends Exception {
    public DbException() {
        super();
    }

    public DbException(String message) {
        super(message);
    }
}
