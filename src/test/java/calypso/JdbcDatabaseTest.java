package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The JDBC wrapper's update against a connection made in the test. */
public class JdbcDatabaseTest {
    final List<Integer> rollbacks = new ArrayList<>();
    final List<String> autoCommits = new ArrayList<>();
    final List<String> tables = new ArrayList<>();
    int connects;
    int commits;
    int statementsClosed;

    /**
     * A database whose every connect opens a new connection; the first connection's update fails busy (code -2),
     * an update of "bad" fails on any connection with code 1, every other update succeeds. Rollbacks and auto-commit
     * modes are recorded with the number of the connection they were made on; the metadata lists the tables.
     */
    class Store extends JdbcDatabase {
        Store() throws ConnectionFailedException {
        }

        public void connect() {
            int number = ++connects;
            Statement statement = (Statement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Statement.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("close")) statementsClosed++;
                        if (!method.getName().equals("executeUpdate")) return null;
                        if (args[0].equals("bad")) throw new SQLException("bad", "42000", 1);
                        if (number == 1) throw new SQLException("busy", "S1000", -2);
                        return 1;
                    });
            Object connection = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Connection.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("createStatement")) return statement;
                        if (method.getName().equals("rollback")) rollbacks.add(number);
                        if (method.getName().equals("setAutoCommit")) autoCommits.add(number + ":" + args[0]);
                        if (method.getName().equals("commit")) commits++;
                        if (method.getName().equals("getMetaData")) return metaData();
                        return null;
                    });
            try {
                Field field = JdbcDatabase.class.getDeclaredField("connection");
                field.setAccessible(true);
                field.set(this, connection);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }

        DatabaseMetaData metaData() {
            int[] row = {-1};
            ResultSet result = (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ResultSet.class},
                    (proxy, method, args) -> method.getName().equals("next") ? ++row[0] < tables.size() : tables.get(row[0]));
            return (DatabaseMetaData) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {DatabaseMetaData.class},
                    (proxy, method, args) -> result);
        }
    }

    /** With auto-commit off, an update that succeeds after reconnecting on a busy error is kept, not rolled back; a failing one is. */
    @Test
    public void updateSucceedingOnRetryIsNotRolledBack() throws Exception {
        Store store = new Store();
        store.setAutoCommitWithRetry(false);

        assertTrue(store.executeUpdate("UPDATE T SET A = 1"));
        assertEquals(2, connects);
        assertEquals("rollbacks after the retried update", List.of(), rollbacks);
        assertEquals("the new connection keeps auto-commit off", List.of("1:false", "2:false"), autoCommits);

        assertFalse(store.executeUpdate("bad"));
        assertEquals(List.of(2), rollbacks);
    }

    /** A ping closes the statement of its query. */
    @Test
    public void pingClosesItsStatement() throws Exception {
        Store store = new Store();
        store.ping();
        assertEquals(1, statementsClosed);
    }

    /** With auto-commit off, each table dropped is committed. */
    @Test
    public void droppingTablesWithAutoCommitOffCommitsEachDrop() throws Exception {
        Store store = new Store();
        store.setAutoCommitWithRetry(false);
        store.reconnect(); // the first connection is busy
        tables.addAll(List.of("A", "B"));

        assertTrue(store.dropAllTables());
        assertEquals(2, commits);
    }
}
