package calypso;

import java.util.Vector;

/** Reads [name, id] rows of the local store for the record classes. */
class Records {
    static Vector list(Database database, String sql) throws ConfigurationException {
        Vector columns = new Vector(2);
        columns.add("NAME");
        columns.add("ID");
        try {
            return database.query(sql, columns);
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(e.getMessage());
        }
    }
}
