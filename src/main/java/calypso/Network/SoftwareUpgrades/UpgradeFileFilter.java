package calypso.Network.SoftwareUpgrades;

import java.io.File;

/** Checks a chosen upgrade file before it is sent: it must be a readable, non-empty file. */
public class UpgradeFileFilter {
    public boolean accept(File file, int type) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
