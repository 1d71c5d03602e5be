/*
 * Sets the split pane divider 150 pixels in, makes it a 2-pixel bar, and stops the toolbar from
 * floating.
 */
package calypso;

class DividerSetupTask implements Runnable {

	private final MainFrame2 owner;

	DividerSetupTask(MainFrame2 owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.splitPane.setDividerLocation(150);
		this.owner.splitPane.setDividerSize(2);
		this.owner.toolBar.setFloatable(false);
	}
	
}
