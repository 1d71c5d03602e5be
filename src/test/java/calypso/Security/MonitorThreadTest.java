package calypso.Security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calypso.Configuration.UserSettings;

import org.junit.After;
import org.junit.Test;

public class MonitorThreadTest {
    static final long T0 = 100000000L;

    /** A monitor on a clock the test sets: the last activity is given, and its two reactions are counted. */
    static class ClockedMonitor extends SessionMonitor {
        long lastActivity;
        int resumed;
        int probed;

        ClockedMonitor() {
            super(null);
        }

        public void startMonitor() {
        }

        public long getLastActivityTime() {
            return lastActivity;
        }

        public void resume() {
            resumed++;
        }

        public void checkSystem() {
            probed++;
        }
    }

    @After
    public void restore() {
        UserSettings.idleTimeout = 16 * 60 * 1000;
        SessionMonitor.suppressed = false;
    }

    @Test
    public void idleLongerThanTheTimeoutWhileSuppressedResumes() {
        ClockedMonitor monitor = new ClockedMonitor();
        MonitorThread thread = new MonitorThread(monitor);
        assertTrue(thread.isDaemon()); // it never keeps the program alive after the window closes
        UserSettings.idleTimeout = 60000;
        monitor.lastActivity = T0;
        monitor.setSuppressed(true);
        thread.check(T0 + 60000);
        assertEquals(0, monitor.resumed); // not longer than the timeout yet
        thread.check(T0 + 60001);
        assertEquals(1, monitor.resumed);
        monitor.setSuppressed(false);
        thread.check(T0 + 120000);
        assertEquals(1, monitor.resumed);
        UserSettings.idleTimeout = 0; // 0 minutes: no idle timeout
        monitor.setSuppressed(true);
        thread.check(T0 + 120000);
        assertEquals(1, monitor.resumed);
    }

    @Test
    public void theConnectionIsProbedAtMostOnceAnHour() {
        ClockedMonitor monitor = new ClockedMonitor();
        MonitorThread thread = new MonitorThread(monitor);
        thread.check(System.currentTimeMillis());
        thread.check(System.currentTimeMillis() + 60000);
        assertEquals(1, monitor.probed);
        thread.check(System.currentTimeMillis() + 3600001);
        assertEquals(2, monitor.probed);
    }
}
