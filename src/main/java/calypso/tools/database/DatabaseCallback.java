package calypso.tools.database;

/** Receives the database messages that are shown to the user. */
public interface DatabaseCallback {
}
