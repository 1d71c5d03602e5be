package calypso.Network.Protocol;

/** The sync threads' shared switch; false is the normal path. */
public class ThreadCounter {
    public static boolean flowSwitch = false;
}
