package calypso;

import calypso.Network.NetworkTask;

import java.util.Vector;

/** The items of the local store (table ITEMS: rows [name, id]), each with its values and detail rows. */
public class SyncSession {
    Database connection2;
    String label = "";
    String value = "";
    String title = "";
    int priority;
    int type;

    public SyncSession(Database database) {
        this.connection2 = database;
    }

    public Vector loadList() throws ConfigurationException {
        return Records.list(connection2, "SELECT NAME, ID FROM ITEMS ORDER BY NAME");
    }

    /** The item of the store with this id. */
    public SyncSession(Database database, String label) {
        this.connection2 = database;
        this.label = label;
    }

    /** The items of the store as rows [name, id], for the list dialogs. */
    public Vector fetchSummaries() throws ConfigurationException {
        return loadList();
    }

    public String getLabel() {
        return label;
    }

    /** The item's detail rows [c1, c2, c3, type]; none when the store can't be read. */
    public Vector getDetailRows() {
        try {
            return connection2.queryWithParams("SELECT C1, C2, C3, TYPE FROM ITEM_DETAIL WHERE ITEM_ID = ?", new Object[] {label},
                    Item.fields("C1", "C2", "C3", "TYPE"));
        } catch (ConnectionFailedException e) {
            return new Vector(0);
        }
    }
    /** Whether the item with this id is in the store, so that its value can be written (RecordSaveTask). */
    public boolean isAutoFinish() throws ConfigurationException {
        try {
            return connection2.queryWithParams("SELECT ID, NAME FROM ITEMS WHERE ID = ?", new Object[] {label}, Item.fields("ID", "NAME")).size() > 0;
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(e.getMessage());
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** Writes the value as the item's primary value (ITEM_VALUE kind 1); the task is the link it is saved for. */
    public boolean syncWithOptions(NetworkTask task, boolean notify) throws ConfigurationException {
        try {
            connection2.executePrepared("DELETE FROM ITEM_VALUE WHERE ITEM_ID = ? AND KIND = 1", new Object[] {label});
            return connection2.executePrepared("INSERT INTO ITEM_VALUE (ITEM_ID, KIND, VALUE) VALUES (?, 1, ?)", new Object[] {label, value});
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(e.getMessage());
        }
    }

    /** Reads the name of the item with this id. */
    public void loadDetails() throws ConfigurationException {
        Vector columns = new Vector(1);
        columns.add("NAME");
        try {
            Vector rows = connection2.queryWithParams("SELECT NAME FROM ITEMS WHERE ID = ?", new Object[] {label}, columns);
            if (rows.size() > 0) title = ((Vector) rows.get(0)).get(0).toString();
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(e.getMessage());
        }
    }

    /** The item's name (after loadDetails). */
    public String getTitle() {
        return title;
    }

    /** The id of this item (its label). */
    public String getId() {
        return label;
    }

    public boolean existsInStore() throws ConfigurationException {
        return isAutoFinish();
    }

    public void load() throws ConfigurationException {
        loadDetails();
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Drops the item's values of a kind (ITEM_VALUE). */
    public void removeEntry(int kind) throws ConfigurationException {
        try {
            connection2.executePrepared("DELETE FROM ITEM_VALUE WHERE ITEM_ID = ? AND KIND = ?", new Object[] {label, Integer.valueOf(kind)});
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(e.getMessage());
        }
    }

    /** Writes the value as the item's primary value. */
    public boolean saveLocal() throws ConfigurationException {
        return syncWithOptions(null, false);
    }

    /** Adds the item (id, its title or id as name, the type as TITLE2) with its value. */
    public boolean createRecord() throws ConfigurationException {
        try {
            return connection2.executePrepared("INSERT INTO ITEMS (ID, NAME, TITLE2) VALUES (?, ?, ?)",
                    new Object[] {label, title.length() > 0 ? title : label, String.valueOf(type)}) && saveLocal();
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(e.getMessage());
        }
    }

    /** The wizard's settings of this item: [id, primary index, count, secondary index]; none when not stored. */
    public Vector fetchConfig() {
        Vector columns = new Vector(4);
        columns.add("ID");
        columns.add("PRIMARY_INDEX");
        columns.add("FIELD_COUNT");
        columns.add("SECONDARY_INDEX");
        try {
            Vector rows = connection2.queryWithParams(
                    "SELECT ID, PRIMARY_INDEX, FIELD_COUNT, SECONDARY_INDEX FROM ITEM_CONFIG WHERE ID = ?", new Object[] {label}, columns);
            return rows.size() == 1 ? (Vector) rows.get(0) : new Vector(0);
        } catch (ConnectionFailedException e) {
            return new Vector(0);
        }
    }
}
