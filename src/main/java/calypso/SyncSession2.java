package calypso;

import java.util.Timer;
import java.util.Vector;

import calypso.Network.NetworkTask;

/**
 * A user account of the local store: its name (address), password (name), the values it was given in the account
 * dialogs and the entries it holds. Written in one transaction by syncBatch; the server link is handed on.
 */
public class SyncSession2 implements PacketRecord {
    final Database transaction;
    final NetworkTask network;
    final BatchValidator batchValidator;
    boolean failed;
    boolean logging = true;
    boolean waiting;
    boolean loaded;
    Timer timer = new Timer(true);
    int id;
    String address = "";
    String password = "";
    Vector addedMessages = new Vector(), addedFolders = new Vector(), addedFolderNames = new Vector(),
            addedMessageNames = new Vector(), addedAttachments = new Vector(), removedFolders = new Vector(),
            removedItems = new Vector(), flags = new Vector();

    public SyncSession2(Database database, int id, NetworkTask network) {
        this.transaction = database;
        this.id = id;
        this.network = network;
        this.batchValidator = new BatchValidator(database);
    }

    public SyncSession2(Database database, NetworkTask network) {
        this(database, 0, network);
    }

    public SyncSession2(Database database) {
        this(database, 0, null);
    }

    public SyncSession2(Database database, int id) {
        this(database, id, null);
    }

    /** Runs a batch of statements; true when all of them ran. */
    static class BatchValidator {
        private final Database database;

        BatchValidator(Database database) {
            this.database = database;
        }

        boolean check(Vector statements) throws ConnectionFailedException {
            for (int i = 0; i < statements.size(); i++) {
                if (!database.execute(statements.get(i).toString())) return false;
            }
            return true;
        }
    }

    /** The accounts as the sync sees them, its folders: rows [name, id]. */
    public Vector listFolders() throws ConfigurationException {
        return listEntries();
    }

    /** Reads this account (loadMetadata). */
    public boolean load() throws ConfigurationException {
        return loadMetadata();
    }

    /** The values of the entries this account holds. */
    public Vector getItems() {
        Vector columns = new Vector(1);
        columns.add("VALUE");
        try {
            return transaction.queryWithParams("SELECT VALUE FROM ACCOUNT_ENTRIES WHERE ACCOUNT = ?",
                    new Object[] { Integer.valueOf(id) }, columns);
        } catch (Exception e) {
            return new Vector(0);
        }
    }

    public String getOwner() {
        return address;
    }

    /** 1 for an account that holds entries, else 0. */
    public int getKind() {
        return hasEntries() ? 1 : 0;
    }

    public int getId() {
        return id;
    }

    /** The account as the server sync sends it: its id, name, number of entries and entries. */
    public String getKey() {
        return String.valueOf(id);
    }

    public String getTitle() {
        return address;
    }

    public int getPosition() {
        return getItems().size();
    }

    public Vector loadRows() {
        return getItems();
    }

    public int findIdByName(String name) throws ConfigurationException {
        return findId(name);
    }

    /** Forgets the values given to the account. */
    public void reset() {
        addedMessages = new Vector();
        addedFolders = new Vector();
        addedFolderNames = new Vector();
        addedMessageNames = new Vector();
        addedAttachments = new Vector();
        removedFolders = new Vector();
        removedItems = new Vector();
        flags = new Vector();
        failed = false;
    }

    /** The id of the account with this name, 0 when there is none. */
    public int findId(String name) throws ConfigurationException {
        try {
            Vector columns = new Vector(1);
            columns.add("ID");
            Vector rows = transaction.queryWithParams("SELECT ID FROM ACCOUNTS WHERE NAME = ?", new Object[] {name}, columns);
            return rows.size() == 0 ? 0 : Integer.parseInt(((Vector) rows.get(0)).get(0).toString());
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getErrorText(21));
        }
    }

    /** The accounts of the store: rows [name, id]. */
    public Vector listEntries() throws ConfigurationException {
        return Records.list(transaction, "SELECT NAME, ID FROM ACCOUNTS ORDER BY NAME");
    }

    /** Reads this account's name and password, or, for a new account, takes the next free id. */
    public boolean loadMetadata() {
        Vector columns = new Vector(3);
        columns.add("NAME");
        columns.add("PASSWORD");
        columns.add("ID");
        try {
            if (id == 0) {
                Vector rows = transaction.query("SELECT MAX(ID) + 1 AS ID, '' AS NAME, '' AS PASSWORD FROM ACCOUNTS", columns);
                Object next = rows.size() == 1 ? ((Vector) rows.get(0)).get(2) : null;
                id = next == null ? 1 : Integer.parseInt(next.toString());
                return true;
            }
            Vector rows = transaction.queryWithParams("SELECT NAME, PASSWORD, ID FROM ACCOUNTS WHERE ID = ?",
                    new Object[] { Integer.valueOf(id) }, columns);
            if (rows.size() != 1) return false;
            address = String.valueOf(((Vector) rows.get(0)).get(0));
            password = String.valueOf(((Vector) rows.get(0)).get(1));
            return loaded = true;
        } catch (Exception e) {
            failed = true;
            return false;
        }
    }

    public boolean isValid() {
        failed = false;
        return address.trim().length() > 0;
    }

    /** Writes the account row and the values given to it; false (and failed) when a statement fails. */
    public boolean syncBatch(Vector previousGroups, boolean changed, boolean saved) {
        try {
            Integer key = Integer.valueOf(id);
            transaction.executePrepared("DELETE FROM ACCOUNTS WHERE ID = ?", new Object[] { key });
            transaction.executePrepared("INSERT INTO ACCOUNTS (ID, NAME, PASSWORD) VALUES (?, ?, ?)", new Object[] { key, address, password });
            Vector[] lists = { addedFolders, addedMessages, addedFolderNames, addedMessageNames, previousGroups };
            transaction.executePrepared("DELETE FROM ACCOUNT_VALUES WHERE ACCOUNT = ?", new Object[] { key });
            for (int list = 0; list < lists.length; list++) {
                for (int i = 0; i < lists[list].size(); i++) {
                    transaction.executePrepared("INSERT INTO ACCOUNT_VALUES (ACCOUNT, LIST, VALUE) VALUES (?, ?, ?)", new Object[] { key, Integer.valueOf(list), String.valueOf(lists[list].get(i)) });
                }
            }
            if (changed || saved) transaction.commit();
            return true;
        } catch (Exception e) {
            failed = true;
            return false;
        }
    }

    /** Stores entries [name, value] of a type for this account. */
    public boolean syncEntries(int type, Vector entries) {
        return syncEntriesWith(type, entries, address);
    }

    public boolean syncEntriesWith(int type, Vector entries, String owner) {
        try {
            for (int i = 0; i < entries.size(); i++) {
                Object entry = entries.get(i);
                Object value = entry instanceof Vector && ((Vector) entry).size() > 1 ? ((Vector) entry).get(1) : entry;
                transaction.executePrepared("INSERT INTO ACCOUNT_ENTRIES (ACCOUNT, OWNER, TYPE, VALUE) VALUES (?, ?, ?, ?)", new Object[] { Integer.valueOf(id), owner, Integer.valueOf(type), String.valueOf(value) });
            }
            return true;
        } catch (Exception e) {
            failed = true;
            return false;
        }
    }

    /** True when this account holds entries. */
    public boolean hasEntries() {
        Vector columns = new Vector(1);
        columns.add("VALUE");
        try {
            return transaction.queryWithParams("SELECT VALUE FROM ACCOUNT_ENTRIES WHERE ACCOUNT = ?",
                    new Object[] { Integer.valueOf(id) }, columns).size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public void disableLogging() {
        logging = false;
    }

    public Vector getTags() {
        return addedFolders;
    }

    public int getCurrentId() {
        return id;
    }

    public String getName() {
        return password;
    }

    /** Sets the password; for an account read from the store (loadMetadata) it is written at once. */
    public void setName(String password) {
        this.password = password;
        if (loaded) {
            try {
                transaction.executePrepared("UPDATE ACCOUNTS SET PASSWORD = ? WHERE ID = ?", new Object[] { password, Integer.valueOf(id) });
            } catch (ConnectionFailedException e) {
                failed = true;
            }
        }
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddedMessages(Vector v) { addedMessages = v; }

    public void setAddedFolders(Vector v) { addedFolders = v; }

    public void setAddedFolderNames(Vector v) { addedFolderNames = v; }

    public void setAddedMessageNames(Vector v) { addedMessageNames = v; }

    public void setAddedAttachments(Vector v) { addedAttachments = v; }

    public void setRemovedFolders(Vector v) { removedFolders = v; }

    public void setRemovedItems(Vector v) { removedItems = v; }

    public void setFlags(Vector v) { flags = v; }

    static Timer getTimer(SyncSession2 session) {
        return session.timer;
    }

    static void setWaiting(SyncSession2 session, boolean waiting) {
        session.waiting = waiting;
    }
}
