package calypso;

/** The configuration test switch; 0 is the normal path. */
public class Config {
    public static int testMode = 0;
}
