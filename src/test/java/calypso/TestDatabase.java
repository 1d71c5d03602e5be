package calypso;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.BiFunction;

/**
 * A database handle made in the tests: every query is recorded and answered by the given function of the SQL and its
 * values (for a query without values: its column names).
 */
public class TestDatabase {
    public final List<String> queries = new ArrayList<>();
    private final BiFunction<String, Object[], Vector> answer;

    public TestDatabase(BiFunction<String, Object[], Vector> answer) {
        this.answer = answer;
    }

    /** The handle, under every name the program casts it to. */
    public AppContext handle() {
        return (AppContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {AppContext.class, DataContext.class, LogContext.class, SessionListener.class, ScreenController.class,
                        DataConnection.class, Session.class},
                (proxy, method, args) -> {
                    if (method.getReturnType() == Vector.class) {
                        String sql = (String) args[0];
                        queries.add(sql);
                        Vector rows = answer.apply(sql, args.length == 3 ? (Object[]) args[1] : ((Vector) args[1]).toArray());
                        return rows == null ? new Vector() : rows;
                    }
                    if (method.getReturnType() == boolean.class) return true;
                    return null;
                });
    }

    /** One row of texts. */
    public static Vector row(Object... cells) {
        Vector row = new Vector();
        for (Object cell : cells) row.add(cell);
        return row;
    }

    /** A class rule: the stand-in protocol server on a free loopback port, the client (calypso.port.9734) pointed at it. */
    public static class Server extends org.junit.rules.ExternalResource {
        public stubs.ProtocolServer server;

        protected void before() throws Throwable {
            server = new stubs.ProtocolServer(0);
            server.start();
            System.setProperty("calypso.port.9734", "" + server.getPort());
        }

        protected void after() {
            try {
                server.close();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            System.clearProperty("calypso.port.9734");
        }
    }

    /** Rows, each given as a row(). */
    public static Vector rows(Vector... rows) {
        Vector all = new Vector();
        for (Vector row : rows) all.add(row);
        return all;
    }
}
