package calypso;

/** Program-wide switches: the optional feature the timeout dialog shows, and debug output (off on the normal path). */
public class AppState {
    static boolean featureEnabled = false;

    public static boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public static void setFeatureEnabled(boolean state) {
        featureEnabled = state;
    }

    public static boolean isDebugEnabled() {
        return DebugLog.isDebugEnabled();
    }
}
