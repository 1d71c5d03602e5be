package calypso;

import java.util.Vector;

/**
 * The records to sync with the server (table SYNC_RECORD: ID, HOST, NAME, VERSION, STATUS, CHANGED, REVISION,
 * RETRIES), listed like items. A record's status 4 means it is done. The query proxies narrow the list.
 */
public class RecordSyncer extends Item {
    String key = "";
    /** The sync session of this name (table SYNC_SESSION: NAME, HOST, USER_ID, DISPLAY_NAME, TYPE, VERSION, FLAGS,
     * DESCRIPTION, STATUS, LEVEL, PROXY_ID) and its accounts (table SYNC_ACCOUNT: SESSION, IDX, ID hex, TYPE). */
    String serverHost = "";
    String userId = "0";
    String displayName = "";
    int sessionType = 0;
    String version = "";
    int flags = 0;
    String description = "";
    int status = 0;
    int level = 0;
    String proxyId = "";
    Vector groups = new Vector(0);
    Vector members = new Vector(0);
    Vector recordFields = new Vector(0);
    Vector attributes = new Vector(0);
    long accountId = 0L;
    int accountType = 0;
    int accountIndex = 0;
    long timestamp = 0L;
    int revision = 0;
    int retryCount = 0;

    public RecordSyncer(Database database) {
        super(null);
        this.database = database;
    }

    public RecordSyncer(Database database, String key) {
        this(database);
        this.key = key;
        this.id = key;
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

    /** Reads the sync session named by the key. */
    public void load() throws ConfigurationException {
        Vector columns = fields("HOST", "USER_ID", "DISPLAY_NAME", "TYPE");
        columns.add("VERSION");
        columns.add("FLAGS");
        try {
            Vector rows = database.queryWithParams("SELECT HOST, USER_ID, DISPLAY_NAME, TYPE, VERSION, FLAGS FROM SYNC_SESSION WHERE NAME = ?",
                    new Object[] {key}, columns);
            if (rows.size() == 0) throw new ConfigurationException(Messages.getErrorText(21));
            Vector row = (Vector) rows.get(0);
            name = key;
            serverHost = String.valueOf(row.get(0));
            userId = String.valueOf(row.get(1));
            displayName = String.valueOf(row.get(2));
            sessionType = Integer.parseInt(String.valueOf(row.get(3)));
            version = String.valueOf(row.get(4));
            flags = Integer.parseInt(String.valueOf(row.get(5)));
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getErrorText(21));
        }
    }

    public String getServerHost() {
        return serverHost;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getSessionType() {
        return sessionType;
    }

    public String getVersion() {
        return version;
    }

    public int getFlags() {
        return flags;
    }

    /** The session's accounts: rows [session, index, hex id, type]. */
    public Vector getAccounts() {
        try {
            return database.queryWithParams("SELECT SESSION, IDX, ID, TYPE FROM SYNC_ACCOUNT WHERE SESSION = ? ORDER BY IDX",
                    new Object[] {key}, fields("SESSION", "IDX", "ID", "TYPE"));
        } catch (ConnectionFailedException e) {
            return new Vector(0);
        }
    }

    public boolean hasAccountInfo() throws ConfigurationException {
        return getAccounts().size() > 0;
    }

    public void setGroups(Vector groups) {
        this.groups = groups;
    }

    public void setMembers(Vector members) {
        this.members = members;
    }

    public void setFields(Vector recordFields) {
        this.recordFields = recordFields;
    }

    public void setAttributes(Vector attributes) {
        this.attributes = attributes;
    }

    public void setHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setProxyId(String proxyId) {
        this.proxyId = proxyId;
    }

    /** Writes the session's values back. */
    public void save() throws ConfigurationException {
        try {
            database.executePrepared("UPDATE SYNC_SESSION SET NAME = ?, HOST = ?, DESCRIPTION = ?, STATUS = ?, LEVEL = ?, PROXY_ID = ? WHERE NAME = ?",
                    new Object[] {name, serverHost, description, Integer.valueOf(status), Integer.valueOf(level), proxyId, key});
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getErrorText(21));
        }
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAccountIndex(int accountIndex) {
        this.accountIndex = accountIndex;
    }

    /** Adds the account set last to the session. */
    public void saveAccount() throws ConfigurationException {
        try {
            database.executePrepared("INSERT INTO SYNC_ACCOUNT (SESSION, IDX, ID, TYPE) VALUES (?, ?, ?, ?)", new Object[] {key,
                    Integer.valueOf(accountIndex), Long.toHexString(accountId).toUpperCase(), Integer.valueOf(accountType)});
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getErrorText(21));
        }
    }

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

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /** Writes the remote time, revision and retry count to the record with this id; below zero they are not taken. */
    public void checkIntegrity() throws ConfigurationException {
        if (timestamp < 0 || revision < 0) throw new ConfigurationException(Messages.getErrorText(21));
        try {
            database.executePrepared("UPDATE SYNC_RECORD SET CHANGED = ?, REVISION = ?, RETRIES = ? WHERE ID = ?", new Object[] {
                    Long.valueOf(timestamp), Integer.valueOf(revision), Integer.valueOf(retryCount), key});
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getErrorText(21));
        }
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

    /** The titles and values of the record (name, title2), as the account list dialog shows them. */
    public Vector toRows() {
        return getSummaryColumns();
    }

    /** The record's name, as the dialogs title it. */
    public String getTitle() {
        return getName();
    }

    /** The records with their server, as rows [id, host, name, version], for the network jobs. */
    public Vector fetchFullRows() throws ConfigurationException {
        try {
            database.prepare(true);
            return database.queryWithParams("SELECT ID, HOST, NAME, VERSION FROM SYNC_RECORD ORDER BY NAME", new Object[0],
                    fields("ID", "HOST", "NAME", "VERSION"));
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getErrorText(21));
        }
    }

    /** The server of the sync session named by the key (read on first use); "" when there is no such session. */
    public String getLocation() {
        if (!key.equals(name)) {
            try {
                load();
            } catch (ConfigurationException e) {
                return "";
            }
        }
        return serverHost;
    }

    /** True when the session's server takes connections (its sync port, 9734 or the calypso.port.9734 setting). */
    public boolean isAvailable() {
        try (java.net.Socket socket = new java.net.Socket()) {
            socket.connect(new java.net.InetSocketAddress(getLocation(),
                    calypso.Network.Sockets.SocketConnection.resolvePort(9734)), 2000);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** The session as the sync log names it: display name, user id and server. */
    public String getDetails() {
        return getDisplayName() + " (" + getUserId() + "@" + getLocation() + ")";
    }
}
