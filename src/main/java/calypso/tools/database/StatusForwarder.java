package calypso.tools.database;

class StatusForwarder implements ProgressListener {
    private final DatabaseLocationDialog owner;

    StatusForwarder(DatabaseLocationDialog owner) {
        this.owner = owner;
    }

    public void report(boolean z, String s) {
        DatabaseLocationDialog.showResult(owner, z, s);
    }
}
