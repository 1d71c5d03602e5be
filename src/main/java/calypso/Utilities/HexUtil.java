package calypso.Utilities;

/** Hex display of numbers: the same conversion as CoreUtils.toUpperHex. */
public class HexUtil {
    public static String toUpperHex(String number) {
        return CoreUtils.toUpperHex(number);
    }
}
