package calypso.Network.SoftwareUpgrades.TarExtraction;

import com.ice.tar.InvalidHeaderException;

/** An entry of a tar archive: javatar's com.ice.tar.TarEntry. */
public class TarEntry extends com.ice.tar.TarEntry {
    /** A new entry of the given name. */
    public TarEntry(String name) {
        super(name);
    }

    /** The entry the given header record describes. */
    public TarEntry(byte[] header) throws InvalidHeaderException {
        super(header);
    }
}
