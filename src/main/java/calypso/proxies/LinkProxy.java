package calypso.proxies;

import calypso.ConfigurationException;
import calypso.Database;
import calypso.ProfileRecord;

/** Lists the link profiles (profile kind 4). */
public class LinkProxy extends ProfileRecord {
    public LinkProxy(Database database) throws ConfigurationException {
        super(database);
        kind = 4;
    }
}
