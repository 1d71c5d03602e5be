package calypso;

/** Holds the test-mode switch many classes read; 0 is the normal path. */
public class BaseAccount {
    public static int testMode = 0;
}
