package calypso.Security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calypso.MainFrame2;
import calypso.MainFrame2Test;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SessionMonitorTest {
    static MainFrame2 frame;
    static SessionMonitor monitor;

    @BeforeClass
    public static void startWindowAndMonitor() throws Exception {
        frame = MainFrame2Test.startedFrame();
        monitor = new SessionMonitor(frame);
    }

    @AfterClass
    public static void stop() {
        StoppableThread.requestStop();
        frame.connection.stop();
        frame.dispose();
    }

    @Test(timeout = 30000)
    public void theMonitorRecordsActivityAndKeepsTheListenerAlive() throws Exception {
        long before = System.currentTimeMillis();
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, before, 0, 5, 5, 1, false));
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(monitor.getLastActivityTime() >= before);

        frame.connection.start();
        int port = frame.connection.getPort();
        monitor.checkSystem(); // the listener answers: it is left as it is
        assertEquals(port, frame.connection.getPort());
    }

    @Test(timeout = 30000)
    public void cancellingTheReLoginIconifiesTheWindow() throws Exception {
        java.lang.reflect.Field loggedIn = MainFrame2.class.getDeclaredField("loggedIn");
        loggedIn.setAccessible(true);
        loggedIn.setBoolean(frame, true);
        final LoginDialog[] shown = new LoginDialog[1];
        Timer cancel = new Timer(100, e -> {
            for (Window w : Window.getWindows())
                if (w instanceof LoginDialog && w.isShowing()) {
                    shown[0] = (LoginDialog) w;
                    shown[0].cancelButton.doClick();
                    ((Timer) e.getSource()).stop();
                }
        });
        cancel.start();
        monitor.showWarning(); // modal: returns once Cancel has dismissed it
        cancel.stop();
        assertFalse(shown[0].isDisplayable());
        assertEquals(Frame.ICONIFIED, frame.getState());
        frame.setState(Frame.NORMAL);
    }
}
