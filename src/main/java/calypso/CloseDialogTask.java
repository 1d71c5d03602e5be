/*
 * Reaches the main frame through the retry task and tells its connection dialog, cast to
 * ConnectionDialog, to enable closing when done.
 */
package calypso;

import calypso.Network.Dialogs.ConnectionDialog;

class CloseDialogTask implements Runnable {

	private final RetryTask owner;

	CloseDialogTask(RetryTask owner) {
		this.owner = owner;
	}

	public void run() {
		((ConnectionDialog) RetryTask.getOwner(this.owner).connectionDialog).enableCloseWhenDone();
	}
}
