package calypso;

import java.util.Vector;

/** The servers of the local store (rows [name, id]); created minimally, the data area extends it. */
public class ServerSync {
    Database database;

    public ServerSync(Database database) {
        this.database = database;
    }

    public Vector queryIndex() throws ConfigurationException {
        return Records.list(database, "SELECT NAME, ID FROM SERVERS ORDER BY NAME");
    }
}
