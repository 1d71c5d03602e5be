/*
 * Disables the COMMAND_45 item on the frame's menu bar each time this task runs.
 */
package calypso;

class ToolbarRefreshTask implements Runnable {

	private final MainFrame2 owner;

	ToolbarRefreshTask(MainFrame2 owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.menuBar.setItemEnabled(ActionDispatcher.COMMAND_45, false);
	}
	
}
