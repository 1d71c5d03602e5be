package calypso;

/** A record that the server sync sends as a record packet; RecordSet is one. */
public interface PacketRecord {
}
