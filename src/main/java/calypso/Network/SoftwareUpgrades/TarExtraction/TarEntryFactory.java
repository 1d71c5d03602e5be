package calypso.Network.SoftwareUpgrades.TarExtraction;

import java.io.IOException;

/** Makes the entry of a header record read by a TarInputStream (javatar's TarInputStream.EntryFactory). */
public interface TarEntryFactory {
    TarEntry createEntry(byte[] header) throws IOException;
}
