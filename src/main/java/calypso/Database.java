package calypso;

import java.util.Vector;

/** The local database as its callers use it; JdbcDatabase is the one implementation. */
public interface Database {
    Vector query(String sql, Vector columns) throws ConnectionFailedException;

    Vector executeQuery(String sql, Vector columns) throws ConnectionFailedException;

    Vector queryWithParams(String sql, Object[] values, Vector columns) throws ConnectionFailedException;

    boolean execute(String sql) throws ConnectionFailedException;

    boolean executePrepared(String preparedStatement, Object[] values) throws ConnectionFailedException;

    void commit() throws ConnectionFailedException;

    void rollback() throws ConnectionFailedException;

    void close() throws ConnectionFailedException;

    void setAutoCommit(boolean state) throws ConnectionFailedException;

    void prepare(boolean state) throws ConnectionFailedException;

    void setActive(boolean state) throws ConnectionFailedException;

    void setMode(boolean state) throws ConnectionFailedException;

    boolean executeUpdate(String sql) throws ConnectionFailedException;

    boolean executeBatch(Vector batch) throws ConnectionFailedException;

    Vector runQuery(String sql, Vector columns) throws ConnectionFailedException;

    boolean runUpdate(Vector batch) throws ConnectionFailedException;

    boolean exists(String sql) throws ConnectionFailedException;
}
