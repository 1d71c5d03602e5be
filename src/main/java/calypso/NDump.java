package calypso;

/** The dump log switch: follows the debug switch (off on the normal path). */
public class NDump {
    public static boolean isLogEnabled() {
        return DebugLog.isEnabled();
    }
}
