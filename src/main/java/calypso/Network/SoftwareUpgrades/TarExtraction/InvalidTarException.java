package calypso.Network.SoftwareUpgrades.TarExtraction;

/** A tar header that can't be read or written: javatar's com.ice.tar.InvalidHeaderException. */
public class InvalidTarException extends com.ice.tar.InvalidHeaderException {
    public InvalidTarException(String message) {
        super(message);
    }
}
