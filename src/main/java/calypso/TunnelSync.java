package calypso;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * The registered tunnel records of the proxies, kept in the file
 * tunnels.properties (one line per request id). A record holds the
 * service values, details and addresses in the order they were set.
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

    private static String storePath() {
        return System.getProperty("calypso.tunnels.file", "tunnels.properties");
    }

    private static Properties read() throws IOException {
        Properties store = new Properties();
        try (FileInputStream in = new FileInputStream(storePath())) {
            store.load(in);
        } catch (java.io.FileNotFoundException e) {
            // no record saved yet
        }
        return store;
    }

    /** Records as [request id, proxy address, proxy id]. */
    public Vector fetchEntries() throws DataException {
        Vector tuples = new Vector();
        Properties store = readStore();
        for (Enumeration e = store.propertyNames(); e.hasMoreElements();) {
            String id = (String) e.nextElement();
            String[] fields = store.getProperty(id).split("\t", -1);
            Vector tuple = new Vector(3);
            tuple.add(id);
            tuple.add(fields.length > 4 ? fields[4] : "");
            tuple.add(fields.length > 3 ? fields[3] : "");
            tuples.add(tuple);
        }
        return tuples;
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

    private Properties readStore() throws DataException {
        try {
            return read();
        } catch (IOException e) {
            throw new DataException(e.getMessage());
        }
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

    /** Stores the record under its request id; false if it can't be written. */
    public boolean save() {
        try {
            Properties store = read();
            store.setProperty(requestId, join(serviceInfo) + "\t" + join(serviceCodes) + "\t" + join(details) + "\t"
                    + (serviceCodes.isEmpty() ? "" : serviceCodes.lastElement()) + "\t"
                    + (addresses.size() > 1 ? addresses.get(1) : getAddress()) + "\t" + join(addresses) + "\t" + flags);
            try (FileOutputStream out = new FileOutputStream(storePath())) {
                store.store(out, "tunnels");
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String join(Vector values) {
        return String.join(",", values);
    }

    /** The tunnel address, the last one set. */
    public String getAddress() {
        return addresses.isEmpty() ? "" : addresses.lastElement().toString();
    }

    public Vector getHostNames() {
        return serviceInfo;
    }
}
