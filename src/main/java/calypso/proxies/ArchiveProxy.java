package calypso.proxies;

import calypso.ConfigurationException;
import calypso.Database;
import calypso.ProfileRecord;

/** Lists the archive profiles (profile kind 6). */
public class ArchiveProxy extends ProfileRecord {
    public ArchiveProxy(Database database) throws ConfigurationException {
        super(database);
        kind = 6;
    }
}
