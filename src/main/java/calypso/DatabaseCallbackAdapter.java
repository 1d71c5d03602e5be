package calypso;

import calypso.tools.database.DatabaseCallback;

class DatabaseCallbackAdapter implements DatabaseCallback {

	private final MainFrame2 owner;

	DatabaseCallbackAdapter(MainFrame2 owner) {
		this.owner = owner;
	}

	public void onMessage(boolean append, String msg) {
		MainFrame2.handleDatabaseMessage(this.owner, append, msg);
	}
}
