package calypso;

/** The run-time mode switch; 0 is the normal path. */
public class RuntimeFlags {
    public static int mode = 0;
}
