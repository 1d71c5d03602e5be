/*
 * Background daemon loop that wakes every ten seconds and asks its SessionMonitor for the last
 * input time. About once an hour it also runs the monitor's system check. When the idle span
 * exceeds UserSettings.idleTimeout while the monitor is suppressed, it calls resume. It ends when
 * the shared stop flag from StoppableThread is seen. Exceptions from sleep or a check are printed
 * only in debug mode, and the loop continues.
 */
package calypso.Security;

import calypso.DebugLog;
import calypso.Configuration.UserSettings;

public class MonitorThread extends StoppableThread {

    long lastCheckTime;
    long lastActivityTime;
    private SessionMonitor monitor;
    /**
     * Starting at 0 makes the first check run the hourly system check at once.
     */
    long lastHourlyCheck = 0;
    
    private static String d(String s) {
            char[] a = s.toCharArray();
            for (int n=0,m=a.length;n<m;n++) {
                switch (n %5) {
                    case 0: a[n] ^= 107;
                            break;
                    case 1: a[n] ^= 6;
                            break;
                    case 2: a[n] ^= 54;
                            break;
                    case 3: a[n] ^= 31;
                            break;
                    case 4: a[n] ^= 57;
                            break;
                }
            }

            return new String(a);
    }
    
    public MonitorThread(SessionMonitor mon) {
        super();
        this.monitor = mon;
    }

    /**
     * The stop flag is tested only at the top of each pass, so a stop requested during a sleep
     * takes effect after that pass's check.
     */
    public synchronized void run() {
        // while checksEnabled is set the first pass runs before the stop check
        boolean skipStopCheck = InputValidator.checksEnabled;
        while (true) {
            if (!skipStopCheck && stopRequested) {
                if (DebugLog.isDebugEnabled()) {
                    System.out.println(d(""));
                }
                break;
            }
            skipStopCheck = false;
            try {
                sleep(10000);
                check(System.currentTimeMillis());
            }
            catch (Exception x) {
                if (DebugLog.isDebugEnabled()) {
                    System.out.println(d(""));
                }
            }
        }
    }

    /**
     * Example: with an idleTimeout of 300000 and last input at time t, resume is called at the
     * first check after t+300000 if the monitor is suppressed. An idleTimeout of 0 or less never
     * triggers it.
     */
    void check(long now) {
                lastCheckTime = now;
                lastActivityTime = monitor.getLastActivityTime();
                if (lastCheckTime - lastHourlyCheck > 3600000) {
                    monitor.checkSystem();
                    lastHourlyCheck = System.currentTimeMillis();
                }
                
                if (lastCheckTime - lastActivityTime > UserSettings.idleTimeout && monitor.isSuppressed()
                        && UserSettings.idleTimeout > 0) {
                    monitor.resume();
                }
    }
}
