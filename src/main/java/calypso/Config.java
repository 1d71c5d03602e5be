package calypso;

/** The configuration test switch; 0 is the normal path. */
public class Config {
    public static int testMode = 0;
    public static int nativeBuild = 0;

    /** Change marks set by the registration; the main window reads them. */
    public static boolean hostsChanged, tunnelsChanged, proxiesChanged, registrationChanged, trialActive, startupEnabled;
    public static String startupAddress = "";

    public static boolean isDebug() {
        return DebugLog.isDebug();
    }

    public static void setHostsChanged(boolean changed) {
        hostsChanged = changed;
    }

    public static void setTunnelsChanged(boolean changed) {
        tunnelsChanged = changed;
    }

    public static void setProxiesChanged(boolean changed) {
        proxiesChanged = changed;
    }

    public static void setRegistrationChanged(boolean changed) {
        registrationChanged = changed;
    }

    /** Marks that a trial registration (confirmed by the proxy) is in use. */
    public static void setTrialActive(boolean active) {
        trialActive = active;
    }

    public static void setStartupState(boolean enabled, String address) {
        startupEnabled = enabled;
        startupAddress = address;
    }
}
