package calypso.Network;

/** The network settings a registration keeps; no member is read yet. */
public class NetworkSettings {
}
