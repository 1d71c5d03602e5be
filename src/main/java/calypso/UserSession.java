package calypso;

/**
 * The user a record-server sync runs for: the local database, the user's name and which directions the sync takes
 * (incoming: server to database, outgoing: database to server), and whether the emulation starts after it.
 */
public class UserSession {
    final Database database;
    String userName;
    boolean incomingSync = true;
    boolean outgoingSync = true;
    boolean startEmulation = false;

    public UserSession(Database database, String userName) {
        this.database = database;
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isIncomingSyncEnabled() {
        return incomingSync;
    }

    public boolean isOutgoingSyncEnabled() {
        return outgoingSync;
    }

    public boolean shouldStartEmulation() {
        return startEmulation;
    }
}
