package calypso;

import java.util.Vector;

/** The user accounts of the local store (table ACCOUNTS: ID, NAME, PASSWORD) as rows [name, id]. */
public class UserAccount {
    protected Database database;

    public UserAccount(Database database) {
        this.database = database;
    }

    public Vector loadList() throws ConfigurationException {
        return Records.list(database, "SELECT NAME, ID FROM ACCOUNTS ORDER BY NAME");
    }

    String id = "";
    String title = "";

    /** The account with this id. */
    public UserAccount(Database database, String id) {
        this.database = database;
        this.id = id;
    }

    /** Reads the name of the account. */
    public void loadDetails() throws ConfigurationException {
        Vector columns = new Vector(1);
        columns.add("NAME");
        try {
            Vector rows = database.queryWithParams("SELECT NAME FROM ACCOUNTS WHERE ID = ?", new Object[] {id}, columns);
            if (rows.size() > 0) title = ((Vector) rows.get(0)).get(0).toString();
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(e.getMessage());
        }
    }

    public void setName(String name) {
        this.title = name;
    }

    /** Writes the account's name (a new account is added). */
    public void save() throws ConfigurationException {
        Vector columns = new Vector(1);
        columns.add("NAME");
        try {
            if (database.queryWithParams("SELECT NAME FROM ACCOUNTS WHERE ID = ?", new Object[] {id}, columns).size() > 0) {
                database.executePrepared("UPDATE ACCOUNTS SET NAME = ? WHERE ID = ?", new Object[] {title, id});
            } else {
                database.executePrepared("INSERT INTO ACCOUNTS (ID, NAME, PASSWORD) VALUES (?, ?, '')", new Object[] {id, title});
            }
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(e.getMessage());
        }
    }

    /** The account's name (after loadDetails). */
    public String getTitle() {
        return title;
    }
}
