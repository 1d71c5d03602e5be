/*
 * Ties the activity-stamping event queue, a background monitor thread and the main frame into
 * idle-session control. Construction activates the queue and starts a MonitorThread, which later
 * calls checkSystem hourly and calls resume after idle time. The static suppressed flag gates
 * showWarning, which opens a LoginDialog only for a logged-in frame. lockOut, dismissDialog and
 * resume clear that flag and send an encoded session or auth packet.
 */
package calypso.Security;

import calypso.DebugLog;
import calypso.MainFrame2;
import calypso.LogEvents.PacketBuilder;
import calypso.LogEvents.Events.EncodedEvent;
import calypso.Security.SystemCheck.SystemIntegrityCheck;

public class SessionMonitor {

    private static String d(String s) {
        char[] a = s.toCharArray();
        for (int n=0,m=a.length;n<m;n++) {
            switch (n %5) {
                case 0: a[n] ^= 104;
                        break;
                case 1: a[n] ^= 70;
                        break;
                case 2: a[n] ^= 103;
                        break;
                case 3: a[n] ^= 90;
                        break;
                case 4: a[n] ^= 51;
                        break;
            }
        }
        return new String(a);
    }  
    /**
     * Shared singleton, so every monitor reads the same last-event time.
     */
    final ActivityEventQueue eventQueue = ActivityEventQueue.getInstance();
    Thread workerThread = null;
    MainFrame2 frame;
    /**
     * Static, so setSuppressed on any instance changes the flag for all of them.
     */
    static boolean suppressed = false;
    public SessionMonitor(MainFrame2 frame) {
        this.frame = frame;
        startMonitor();
    }
    /**
     * Each call starts another MonitorThread, while the queue itself is pushed only once.
     */
    public void startMonitor() {
        eventQueue.activate(true);    
        new MonitorThread(this).start();
    }
    public void reset() {
    }
    public long getLastActivityTime() {
        return eventQueue.getLastEventTime();
    }
    
    public void lockOut() {
        setSuppressed(false);
        frame.setState(frame.ICONIFIED);
        EncodedEvent ee = new EncodedEvent(new PacketBuilder().buildSessionPacket(
                d(""),
                79390284513505280L,
                d("")));
        ee.activate(true);
    }
    public void setSuppressed(boolean b) {
        suppressed = b;
    }
    public boolean isSuppressed() {
        return suppressed;
    }
    /**
     * Hides the dialog, sends the auth packet and only then disposes the dialog.
     */
    public void dismissDialog(LoginDialog l) {
        setSuppressed(false);
        frame.setState(frame.ICONIFIED);
        l.setVisible(false);
        EncodedEvent ee = new EncodedEvent(new PacketBuilder().buildAuthPacket(
                    d(""),
                    79390284513505280L,  
                    d("")));
        ee.activate(true);
        
        l.dispose();
    }
    public void showWarning() {
        if (suppressed) {
            return;
        }
        if (!frame.isLoggedIn()) {
            return;
        }
        LoginDialog l = new LoginDialog(frame,true,this);
	l.setVisible(true);
    }
    public void resume() {
        suppressed = false;
        DebugLog.onSessionTimeout();
        EncodedEvent ee = new EncodedEvent(new PacketBuilder().buildSessionPacket(d(""),
                79390284513505280L,  
                d("")));
        ee.activate(true);
    }
    /**
     * Builds a new integrity check on the frame's connection on each call and reports a dead
     * socket to the frame.
     */
    public void checkSystem() {
        SystemIntegrityCheck tIntegrity = new SystemIntegrityCheck(frame.connection);
        if (!tIntegrity.isSocketAlive()) {
            if (DebugLog.isDebugEnabled()) {
                System.out.println(d(""));
            }
            frame.handleConnectionLost();
        }
    }
    
}
