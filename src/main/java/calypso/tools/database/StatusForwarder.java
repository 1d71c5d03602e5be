/*
 * Passes each operationFinished flag and text unchanged to DatabaseLocationDialog.accessShowResult
 * for the owning dialog.
 */
package calypso.tools.database;

class StatusForwarder implements ProgressListener {
    private final DatabaseLocationDialog owner;

    StatusForwarder(DatabaseLocationDialog owner) {
        this.owner = owner;
    }

    public void operationFinished(boolean z, String s) {
        DatabaseLocationDialog.accessShowResult(owner, z, s);
    }
}
