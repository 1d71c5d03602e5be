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

    public static void log(boolean always, String message) {
        if (always || enabled) System.err.println(message);
    }
}
