/*
 * Runs later from the event queue and passes the listener's owning dialog to
 * DatabaseLocationDialog.accessShowHelp.
 */
package calypso.tools.database;

class DeferredRunnable implements Runnable {
    private final DeferredActionListener parent;

    DeferredRunnable(DeferredActionListener parent) {
        this.parent = parent;
    }

    public void run() {
        DatabaseLocationDialog.accessShowHelp(DeferredActionListener.getOwner(parent));
    }
}
