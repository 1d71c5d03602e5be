package calypso;

import java.util.Vector;

/**
 * The registered tunnel records of the proxies (table TUNNEL: ID, PROXY_ADDRESS, PROXY_ID, SERVICE_INFO, SERVICE_CODES,
 * DETAILS, ADDRESSES, FLAGS; ID is the request id). A record holds the service values, details and addresses in the
 * order they were set.
 */
public class TunnelSync {
    private final AccountDatabase account;
    private final String requestId;
    private final Vector serviceInfo = new Vector(2);
    private final Vector serviceCodes = new Vector(2);
    private final Vector details = new Vector(3);
    private final Vector addresses = new Vector(3);
    private int flags;

    public TunnelSync(AccountDatabase account) {
        this(account, "");
    }

    public TunnelSync(AccountDatabase account, String requestId) {
        this.account = account;
        this.requestId = requestId;
    }

    /** Records as [request id, proxy address, proxy id]. */
    public Vector fetchEntries() throws DataException {
        Vector columns = new Vector(3);
        columns.add("ID");
        columns.add("PROXY_ADDRESS");
        columns.add("PROXY_ID");
        try {
            return account.queryWithParams("SELECT ID, PROXY_ADDRESS, PROXY_ID FROM TUNNEL ORDER BY ID", new Object[0],
                    columns);
        } catch (ConnectionFailedException e) {
            throw new DataException(e.getMessage());
        }
    }

    /** Records as [proxy address, request id]. */
    public Vector loadCachedEntries() throws DataException {
        Vector tuples = new Vector();
        Vector fetched = fetchEntries();
        for (int i = 0; i < fetched.size(); i++) {
            Vector tuple = new Vector(2);
            tuple.add(((Vector) fetched.get(i)).get(1));
            tuple.add(((Vector) fetched.get(i)).get(0));
            tuples.add(tuple);
        }
        return tuples;
    }

    public void setServiceInfo(String value) {
        serviceInfo.add(value);
    }

    public void setServiceCode(String value) {
        serviceCodes.add(value);
    }

    public void setDetail(String value) {
        details.add(value);
    }

    public void setAddress(String value) {
        addresses.add(value);
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /** Stores the record under its request id (replacing the one stored before); false if it can't be written. */
    public boolean save() {
        Object proxyAddress = addresses.size() > 1 ? addresses.get(1) : getAddress();
        Object proxyId = serviceCodes.isEmpty() ? "" : serviceCodes.lastElement();
        try {
            account.executePrepared("DELETE FROM TUNNEL WHERE ID = ?", new Object[] {requestId});
            return account.executePrepared("INSERT INTO TUNNEL (ID, PROXY_ADDRESS, PROXY_ID, SERVICE_INFO, "
                    + "SERVICE_CODES, DETAILS, ADDRESSES, FLAGS) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[] {requestId, proxyAddress, proxyId, serviceInfo.toString(), serviceCodes.toString(),
                            details.toString(), addresses.toString(), Integer.valueOf(flags)});
        } catch (ConnectionFailedException e) {
            return false;
        }
    }

    /** The tunnel address, the last one set. */
    public String getAddress() {
        return addresses.isEmpty() ? "" : addresses.lastElement().toString();
    }

    public Vector getHostNames() {
        return serviceInfo;
    }
}
