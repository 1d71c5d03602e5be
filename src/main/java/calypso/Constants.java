package calypso;

/** Program-wide constants; testMode 0 is the normal path. */
public class Constants {
    public static int testMode = 0;
}
