package calypso;

import java.util.Vector;

/** A record that the server sync sends as a record packet: its id, name, count and entries. */
public interface PacketRecord {
    String getKey();

    String getTitle();

    int getPosition();

    Vector loadRows();
}
