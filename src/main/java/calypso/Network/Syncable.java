package calypso.Network;

import java.util.Vector;

/** A job that compares local entries with a server's and reports the differences. */
public interface Syncable {
    void sync();

    String getTag();

    String getServerIdText();

    Vector getResults();
}
