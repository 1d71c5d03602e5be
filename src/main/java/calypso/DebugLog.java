package calypso;

import java.text.DateFormat;
import java.util.Locale;

/** The program's debug switches (off on the normal path) and the change marks the dialogs set. */
public class DebugLog {
    static boolean enabled = false;
    public static DateFormat dateFormat = DateFormat.getDateTimeInstance();
    public static DateFormat en = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.ENGLISH);

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static boolean isVerbose() {
        return enabled;
    }

    /** Change marks set after a software upgrade; the main window reads them. */
    public static boolean serversChanged, serverConfigChanged, adaptersChanged, restartRequired;
    public static String restartReason = "";

    public static void setServersChanged(boolean changed) {
        serversChanged = changed;
    }

    public static void setServerConfigChanged(boolean changed) {
        serverConfigChanged = changed;
    }

    public static void setAdaptersChanged(boolean changed) {
        adaptersChanged = changed;
    }

    public static void setRestartRequired(boolean required, String reason) {
        restartRequired = required;
        restartReason = reason;
    }

    /** The session monitor found the session idle longer than the idle timeout. */
    public static void onSessionTimeout() {
        log(false, calypso.Utilities.CoreUtils.timestamp() + " session idle timeout");
    }

    public static void log(boolean always, String message) {
        if (always || enabled) System.err.println(message);
    }
}
