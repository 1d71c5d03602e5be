package calypso.proxies;

import calypso.ConfigurationException;
import calypso.Database;
import calypso.ProfileRecord;

/** Lists the module profiles (profile kind 1). */
public class ModuleProxy extends ProfileRecord {
    public ModuleProxy(Database database) throws ConfigurationException {
        super(database);
        kind = 1;
    }
}
