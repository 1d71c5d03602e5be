package calypso;

import calypso.tools.database.ProgressListener;

/** Ends the wait of DatabaseStartupTask when its database copy has finished, and keeps its result. */
class UpdateListener implements ProgressListener {
    private final DatabaseStartupTask owner;

    UpdateListener(DatabaseStartupTask owner) {
        this.owner = owner;
    }

    public void operationFinished(boolean success, String message) {
        owner.showErrors = success;
        owner.keepWaiting = false;
    }
}
