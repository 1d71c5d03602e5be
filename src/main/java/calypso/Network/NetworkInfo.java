package calypso.Network;

/** A network the client can be set up for: its name and its four address octets. */
public class NetworkInfo {
    private final String name;
    private final int[] octets;

    public NetworkInfo(String name, int[] octets) {
        this.name = name;
        this.octets = octets;
    }

    public String getName() {
        return name;
    }

    public int[] getOctets() {
        return octets;
    }
}
