package calypso.Network;

import calypso.Database;

/** The local database as the network classes use it; JdbcDatabase implements it. */
public interface DatabaseAccess extends Database {
}
