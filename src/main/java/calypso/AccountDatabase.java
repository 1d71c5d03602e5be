package calypso;

/** The local database as the registration uses it; JdbcDatabase implements it. */
public interface AccountDatabase extends Database {
    /** Runs the given statement that stores a manually registered entry. */
    boolean addEntry(String sql) throws ConnectionFailedException;
}
