package calypso;

import java.util.Vector;

/** The groups an account can belong to, from the local store: rows [name, id]. */
public class ProfileSync {
    private final Database database;

    public ProfileSync(Database database) {
        this.database = database;
    }

    public Vector listSyncs() throws ConfigurationException {
        return Records.list(database, "SELECT NAME, ID FROM PROFILES ORDER BY NAME");
    }
}
