package calypso.proxies;

import calypso.ConfigurationException;
import calypso.Database;
import calypso.ProfileRecord;

/** Lists the job profiles of one job state (profile kind 100 + state). */
public class JobProxy extends ProfileRecord {
    public JobProxy(Database database, int state) throws ConfigurationException {
        super(database);
        kind = 100 + state;
    }
}
