package calypso;

import java.util.Vector;

/**
 * The records to sync with the server (table SYNC_RECORD: ID, NAME, STATUS), listed like items. A record's
 * status 4 means it is done. The query proxies narrow the list.
 */
public class RecordSyncer extends Item {
    String key = "";

    public RecordSyncer(Database database) {
        super(null);
        this.database = database;
    }

    public RecordSyncer(Database database, String key) {
        this(database);
        this.key = key;
    }

    /** The records as rows [name, id]. */
    public Vector loadList() throws ConfigurationException {
        try {
            database.prepare(true);
            return database.queryWithParams("SELECT NAME, ID FROM SYNC_RECORD ORDER BY NAME", new Object[0], fields("NAME", "ID"));
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getErrorText(21));
        }
    }

    /** The records as rows [name, id, status]. */
    public Vector fetchSummaries() throws ConfigurationException {
        try {
            database.prepare(true);
            return database.queryWithParams("SELECT NAME, ID, STATUS FROM SYNC_RECORD ORDER BY NAME", new Object[0],
                    fields("NAME", "ID", "STATUS"));
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getErrorText(21));
        }
    }

    long timestamp = 0L;
    int revision = 0;

    /** The text that names the record in sync results. */
    public String getTag() {
        return getName();
    }

    /** Commits the database's pending changes. */
    public boolean commitUpdate() throws ConfigurationException {
        try {
            database.commit();
            return true;
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getErrorText(21));
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    /** A remote time or revision below zero is not taken. */
    public void checkIntegrity() throws ConfigurationException {
        if (timestamp < 0 || revision < 0) throw new ConfigurationException(Messages.getErrorText(21));
    }

    public boolean hasRecords() throws ConfigurationException {
        return loadList().size() > 0;
    }

    /** The sync status of the record with this id (0 when the record is unknown). */
    public int setRetryCount(long id) throws ConfigurationException {
        try {
            Vector fields = new Vector(0);
            fields.add("STATUS");
            Vector rows = database.queryWithParams("SELECT STATUS FROM SYNC_RECORD WHERE ID = ?", new Object[] {new Long(id)},
                    fields);
            return rows.size() == 0 ? 0 : Integer.parseInt((String) ((Vector) rows.get(0)).get(0));
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getErrorText(21));
        }
    }

    /** The record found by its name (byName) or its id, for the account list dialog. */
    public RecordSyncer(Database database, String key, boolean byName) {
        super(null, key, byName);
        this.database = database;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Writes the record's (new) name to the store; the server link is handed on. */
    public boolean connect(calypso.Network.NetworkTask network) throws ConfigurationException {
        try {
            return database.executePrepared("UPDATE ITEMS SET NAME = ? WHERE ID = ?", new Object[] {name, id});
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getErrorText(21));
        }
    }

    /** The titles and values of the record (name, id), as the account list dialog shows them. */
    public Vector toRows() {
        return getSummaryColumns();
    }

    /** The record's name, as the dialogs title it. */
    public String getTitle() {
        return getName();
    }
}
