package calypso;

/** The local database under the name its callers use; JdbcDatabase implements it. */
public interface DataConnection extends Database {
    boolean executeUpdateWithRetry(String sql) throws ConnectionFailedException;

    void disconnect() throws ConnectionFailedException;
}
