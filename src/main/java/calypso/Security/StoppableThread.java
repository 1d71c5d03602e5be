/*
 * Base for background threads that run as minimum-priority daemons, so they do not keep the JVM
 * alive. Every subclass shares one static stop flag.
 */
package calypso.Security;

public abstract class StoppableThread extends Thread {

    static boolean stopRequested = false;
    public StoppableThread() {
        super();
        setPriority(Thread.MIN_PRIORITY);
        setDaemon(true);
    }
    public static void requestStop() {
        stopRequested = true;
    }
}
