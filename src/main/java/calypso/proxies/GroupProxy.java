package calypso.proxies;

import calypso.ConfigurationException;
import calypso.Database;
import calypso.ProfileRecord;

/** Lists the group profiles (profile kind 2). */
public class GroupProxy extends ProfileRecord {
    public GroupProxy(Database database) throws ConfigurationException {
        super(database);
        kind = 2;
    }
}
