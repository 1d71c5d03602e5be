package calypso;

/** Diagnostic output: the same switch as DebugLog. */
public class Diagnostics extends DebugLog {
    public static void report(boolean always, String message) {
        log(always, message);
    }
}
