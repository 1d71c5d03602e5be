package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The JDBC wrapper's update against a connection made in the test. */
public class JdbcDatabaseTest {
    final List<Integer> rollbacks = new ArrayList<>();
    int connects;

    /**
     * A database whose every connect opens a new connection; the first connection's update fails busy (code -2),
     * an update of "bad" fails on any connection with code 1, every other update succeeds. Rollbacks are recorded with
     * the number of the connection they were made on.
     */
    class Store extends JdbcDatabase {
        Store() throws ConnectionFailedException {
        }

        public void connect() {
            int number = ++connects;
            Statement statement = (Statement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Statement.class},
                    (proxy, method, args) -> {
                        if (!method.getName().equals("executeUpdate")) return null;
                        if (args[0].equals("bad")) throw new SQLException("bad", "42000", 1);
                        if (number == 1) throw new SQLException("busy", "S1000", -2);
                        return 1;
                    });
            Object connection = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Connection.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("createStatement")) return statement;
                        if (method.getName().equals("rollback")) rollbacks.add(number);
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
    }

    /** With auto-commit off, an update that succeeds after reconnecting on a busy error is kept, not rolled back; a failing one is. */
    @Test
    public void updateSucceedingOnRetryIsNotRolledBack() throws Exception {
        Store store = new Store();
        store.setAutoCommitWithRetry(false);

        assertTrue(store.executeUpdate("UPDATE T SET A = 1"));
        assertEquals(2, connects);
        assertEquals("rollbacks after the retried update", List.of(), rollbacks);

        assertFalse(store.executeUpdate("bad"));
        assertEquals(List.of(2), rollbacks);
    }
}
