package calypso;

import java.util.Vector;

/**
 * A profile of the local database (table PROFILE: ID, NAME, VALUE, KIND) with its entries (table PROFILE_ENTRY:
 * PROFILE_ID, VALUE, ID, CURRENT). The list proxies narrow the list to one kind of profile.
 */
public class ProfileRecord extends RecordFields {
    protected Database database;
    protected int kind = 0;
    String id = "";
    String value = "";

    public ProfileRecord(Database database) throws ConfigurationException {
        this.database = database;
    }

    public ProfileRecord(Database database, String id) throws ConfigurationException {
        this.database = database;
        this.id = id;
    }

    /** The profiles of this kind (all when the kind is 0) as rows [name, id]. */
    public Vector loadList() throws ConfigurationException {
        Vector fields = new Vector(0);
        fields.add("NAME");
        fields.add("ID");
        try {
            database.setActive(true);
            if (kind == 0) {
                return database.queryWithParams("SELECT NAME, ID FROM PROFILE ORDER BY NAME", new Object[0], fields);
            }
            return database.queryWithParams("SELECT NAME, ID FROM PROFILE WHERE KIND = ? ORDER BY NAME",
                    new Object[] {new Integer(kind)}, fields);
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getText(40));
        }
    }

    public void loadDetails() throws ConfigurationException {
        Vector fields = new Vector(0);
        fields.add("NAME");
        fields.add("VALUE");
        try {
            Vector rows = database.queryWithParams("SELECT NAME, VALUE FROM PROFILE WHERE ID = ?", new Object[] {id}, fields);
            if (rows.size() > 0) {
                name = (String) ((Vector) rows.get(0)).get(0);
                value = (String) ((Vector) rows.get(0)).get(1);
            }
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getText(40));
        }
    }

    /** The proxy id the profile's value holds. */
    public void setProxyId(String proxyId) {
        this.value = proxyId;
    }

    /** Writes the profile's name and value (a new profile is added). */
    public void save() throws ConfigurationException {
        try {
            database.executePrepared("DELETE FROM PROFILE WHERE ID = ?", new Object[] {id});
            database.executePrepared("INSERT INTO PROFILE (ID, NAME, VALUE, KIND) VALUES (?, ?, ?, ?)",
                    new Object[] {id, name, value, new Integer(kind)});
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getText(40));
        }
    }

    /** The current entries of this profile as rows [value, id]. */
    public Vector loadCurrent() throws ConfigurationException {
        Vector fields = new Vector(0);
        fields.add("VALUE");
        fields.add("ID");
        try {
            return database.queryWithParams("SELECT VALUE, ID FROM PROFILE_ENTRY WHERE PROFILE_ID = ? AND CURRENT = TRUE ORDER BY ID",
                    new Object[] {id}, fields);
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getText(40));
        }
    }

    public String getValue() {
        return value;
    }

    /** The profile's name, as the dialogs title it (after loadDetails). */
    public String getTitle() {
        return name;
    }
}
