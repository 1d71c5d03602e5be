/*
 * Runnable that passes the result of ExtendedInfo.takePending on its owner to owner.process;
 * SaveAndCloseAction runs it on a new Thread.
 */
package calypso;

class BackgroundLoadTask
implements Runnable {
    private final ExtendedInfo owner;

    BackgroundLoadTask(ExtendedInfo host) {
        this.owner = host;
    }

    @Override
    public void run() {
        this.owner.process(ExtendedInfo.takePending(this.owner));
    }
}
