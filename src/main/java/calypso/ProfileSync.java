package calypso;

import java.util.Vector;

/** The profiles (groups) an account can belong to, under the name the account editor uses: rows [name, id]. */
public class ProfileSync extends ProfileRecord {
    public ProfileSync(Database database) throws ConfigurationException {
        super(database);
    }

    public Vector listSyncs() throws ConfigurationException {
        return loadList();
    }
}
