package calypso.proxies;

import calypso.ConfigurationException;
import calypso.Database;
import calypso.ProfileRecord;

/** Lists the host profiles (profile kind 3). */
public class HostProxy extends ProfileRecord {
    public HostProxy(Database database) throws ConfigurationException {
        super(database);
        kind = 3;
    }
}
