/*
 * Replaces the system AWT event queue with one shared queue that stamps the time of every mouse or
 * key event and then hands the event to normal dispatch. activate pushes the instance onto the
 * system queue and marks it armed. After that, getLastEventTime gives idle checks the moment of
 * the latest user input. Exceptions thrown during dispatch are printed to standard error and
 * swallowed, so dispatch of later events goes on. Helpers map an event to the component it lands
 * on, and look up a component in a registered array.
 */
package calypso.Security;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class ActivityEventQueue extends EventQueue {

    /**
     * Returns a copy of s with each char XORed by a key that repeats every five positions, so
     * applying it twice gives back the input.
     */
    private static String d(String s) {
        char[] a = s.toCharArray();
        for (int n=0,m=a.length;n<m;n++) {
            switch (n %5) {
                case 0: a[n] ^= 18;
                        break;
                case 1: a[n] ^= 116;
                        break;
                case 2: a[n] ^= 97;
                        break;
                case 3: a[n] ^= 107;
                        break;
                case 4: a[n] ^= 20;
                        break;
            }
        }
        return new String(a);
    }
    
    private boolean armed = false;
    /**
     * Wall-clock milliseconds of the latest mouse or key event; it stays 0 until one has passed
     * through this queue.
     */
    long lastEventTime;
    private EventQueue systemQueue =  
            Toolkit.getDefaultToolkit().getSystemEventQueue();
    private boolean pushed = false;
    private Component[] components = null;
    
    private static ActivityEventQueue instance = null;
    /**
     * Synchronized lazy creation, so concurrent first callers still get a single instance.
     */
    public static synchronized ActivityEventQueue getInstance() {
        if (instance == null) {
            instance = new ActivityEventQueue();
        }
        return instance;
    }
    private ActivityEventQueue() {
    }
    public long getLastEventTime() {
        return lastEventTime;
    }
    
    /**
     * Mouse moves, drags, enters, exits and releases give null. Other mouse events resolve to the
     * deepest component under the pointer. A key event whose source is a component resolves to the
     * current focus owner.
     */
    private Component findEventComponent(AWTEvent e) {
        Component c = null;
        if (e instanceof MouseEvent
                && e.getID() != MouseEvent.MOUSE_DRAGGED
                && e.getID() != MouseEvent.MOUSE_ENTERED
                && e.getID() != MouseEvent.MOUSE_EXITED
                && e.getID() != MouseEvent.MOUSE_MOVED
                && e.getID() != MouseEvent.MOUSE_RELEASED) {
            MouseEvent me = (MouseEvent) e;
            c = me.getComponent();
            c = SwingUtilities.getDeepestComponentAt(c, me.getX(), me.getY());
        }
        else if (e instanceof KeyEvent && e.getSource() instanceof Component) {
            c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        }
        return c;
    }
    /**
     * Linear equals() scan; a null component or an unset array gives false.
     */
    private boolean isRegistered(Component c) {
        boolean found = false;
        if (components != null && c != null) {
            // while checksEnabled is set the first entry is skipped
            for (int n=InputValidator.checksEnabled ? 1 : 0,m=components.length;n<m;n++) {
                if (components[n].equals(c)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }
        
    /**
     * The time is recorded before dispatch, so it is updated even when a handler throws.
     */
    protected void dispatchEvent(AWTEvent e) {
        if (e instanceof MouseEvent || e instanceof KeyEvent) {
            lastEventTime = System.currentTimeMillis();
        }        
        try {
            super.dispatchEvent(e);
        }
        catch (NullPointerException npe) {
            System.err.println(d(""));
            npe.printStackTrace();
        }
        catch (Exception ae) {
            System.err.println(d("")+ae.getMessage());
            ae.printStackTrace();
        }
    }
    public void activate(boolean force) {
        // The pushed flag stops repeated calls from pushing this queue onto the system queue a
        // second time.
        if (!pushed) {
            systemQueue.push(this);
            pushed = true;
        }
        armed = true;
    }
}
