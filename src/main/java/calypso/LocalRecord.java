package calypso;

import java.util.Vector;

/**
 * A record of the local store imported from a server (table LOCAL_RECORD: ID, NAME, GROUPS, MEMBERS, FIELDS,
 * ATTRIBUTES, STATUS, PROXY_ID, SYNC_STATE).
 */
public class LocalRecord extends RecordFields {
    private final Database database;
    private final String id;
    private String proxyId = "";
    private int syncState = 0;
    private boolean exists = false;

    public LocalRecord(Database database, String id) {
        this.database = database;
        this.id = id;
    }

    /** Reads the record, if there is one. */
    public void load() throws ConfigurationException {
        Vector columns = new Vector(3);
        columns.add("NAME");
        columns.add("STATUS");
        columns.add("PROXY_ID");
        try {
            Vector rows = database.queryWithParams("SELECT NAME, STATUS, PROXY_ID FROM LOCAL_RECORD WHERE ID = ?",
                    new Object[] {id}, columns);
            exists = rows.size() > 0;
            if (exists) {
                Vector row = (Vector) rows.get(0);
                name = String.valueOf(row.get(0));
                status = Integer.parseInt(String.valueOf(row.get(1)));
                proxyId = String.valueOf(row.get(2));
            }
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getErrorText(21));
        }
    }

    public boolean exists() {
        return exists;
    }

    public void setProxyId(String proxyId) {
        this.proxyId = proxyId;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public void update() throws ConfigurationException {
        write("UPDATE LOCAL_RECORD SET NAME = ?, GROUPS = ?, MEMBERS = ?, FIELDS = ?, ATTRIBUTES = ?, STATUS = ?, PROXY_ID = ?, "
                + "SYNC_STATE = ? WHERE ID = ?");
    }

    public void insert() throws ConfigurationException {
        write("INSERT INTO LOCAL_RECORD (NAME, GROUPS, MEMBERS, FIELDS, ATTRIBUTES, STATUS, PROXY_ID, SYNC_STATE, ID) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)");
        exists = true;
    }

    public void saveSyncState() throws ConfigurationException {
        try {
            database.executePrepared("UPDATE LOCAL_RECORD SET SYNC_STATE = ? WHERE ID = ?", new Object[] {Integer.valueOf(syncState), id});
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getErrorText(21));
        }
    }

    private void write(String sql) throws ConfigurationException {
        try {
            database.executePrepared(sql, new Object[] {name, groups.toString(), members.toString(), fields.toString(),
                    attributes.toString(), Integer.valueOf(status), proxyId, Integer.valueOf(syncState), id});
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getErrorText(21));
        }
    }
}
