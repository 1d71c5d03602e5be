package calypso;

import java.util.Vector;

/** The servers of the local store (rows [name, id]) and the sync state of an account: its name and entries. */
public class ServerSync {
    Database database;
    int index;
    String userId = "";
    Vector entries = new Vector(0);

    public ServerSync(Database database) {
        this.database = database;
    }

    /** The sync state of the account with this id. */
    public ServerSync(Database database, int index) {
        this.database = database;
        this.index = index;
    }

    /** Reads the account's name (its user id) and its entries (rows [value]). */
    public void loadState() throws ConfigurationException {
        Vector columns = new Vector(1);
        columns.add("NAME");
        try {
            Vector rows = database.queryWithParams("SELECT NAME FROM ACCOUNTS WHERE ID = ?", new Object[] {Integer.valueOf(index)}, columns);
            userId = rows.size() > 0 ? String.valueOf(((Vector) rows.get(0)).get(0)) : "";
            columns = new Vector(1);
            columns.add("VALUE");
            entries = database.queryWithParams("SELECT VALUE FROM ACCOUNT_ENTRIES WHERE ACCOUNT = ? ORDER BY VALUE",
                    new Object[] {Integer.valueOf(index)}, columns);
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(e.getMessage());
        }
    }

    public String getUserId() {
        return userId;
    }

    public Vector getEntries() {
        return entries;
    }

    public Vector queryIndex() throws ConfigurationException {
        return Records.list(database, "SELECT NAME, ID FROM SERVERS ORDER BY NAME");
    }
}
