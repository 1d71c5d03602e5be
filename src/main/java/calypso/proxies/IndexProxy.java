package calypso.proxies;

import calypso.ConfigurationException;
import calypso.Database;
import calypso.ProfileRecord;

/** Lists the index profiles (profile kind 7). */
public class IndexProxy extends ProfileRecord {
    public IndexProxy(Database database) throws ConfigurationException {
        super(database);
        kind = 7;
    }
}
