package calypso.proxies;

import calypso.ConfigurationException;
import calypso.Database;
import calypso.ProfileRecord;

/** Lists the key profiles (profile kind 5). */
public class KeyProxy extends ProfileRecord {
    public KeyProxy(Database database) throws ConfigurationException {
        super(database);
        kind = 5;
    }
}
