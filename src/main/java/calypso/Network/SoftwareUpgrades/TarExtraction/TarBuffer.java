package calypso.Network.SoftwareUpgrades.TarExtraction;

import java.io.InputStream;
import java.io.OutputStream;

/** The record buffer of the tar streams: javatar's com.ice.tar.TarBuffer. */
public class TarBuffer extends com.ice.tar.TarBuffer {
    public TarBuffer(InputStream in, int blockSize, int recordSize) {
        super(in, blockSize, recordSize);
    }

    public TarBuffer(OutputStream out, int blockSize, int recordSize) {
        super(out, blockSize, recordSize);
    }
}
