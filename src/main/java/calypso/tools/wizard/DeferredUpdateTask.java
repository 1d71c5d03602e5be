/*
 * Clears the AppFlags busy flag first and then applies the result that AppFlags.getResult returns
 * for the same instance.
 */
package calypso.tools.wizard;

class DeferredUpdateTask implements Runnable {

    DeferredUpdateTask(AppFlags app) {
        this.owner = app;
    }

    public void run() {
        this.owner.busy = false;
        AppFlags.applyResult(this.owner, AppFlags.getResult(this.owner));
    }

    private final AppFlags owner;
}
