package calypso;

import java.util.Vector;

/** The items of the local store (rows [name, id]); created minimally, the data area extends it. */
public class SyncSession {
    Database connection2;

    public SyncSession(Database database) {
        this.connection2 = database;
    }

    public Vector loadList() throws ConfigurationException {
        return Records.list(connection2, "SELECT NAME, ID FROM ITEMS ORDER BY NAME");
    }
}
