package calypso;

import java.util.Vector;

/** The values given to the accounts (table ACCOUNT_VALUES: ACCOUNT, LIST, VALUE) as rows [value, account]. */
public class AccountConfig {
    protected Database database;

    public AccountConfig(Database database) {
        this.database = database;
    }

    public Vector loadList() throws ConfigurationException {
        return Records.list(database, "SELECT VALUE AS NAME, ACCOUNT AS ID FROM ACCOUNT_VALUES ORDER BY ACCOUNT");
    }
}
