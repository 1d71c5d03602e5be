/*
 * Syncs three menu items with the frame's state. COMMAND_60 follows the primary-action check, and
 * COMMAND_61 and COMMAND_62 both follow the secondary-action check, which is evaluated once for
 * each.
 */
package calypso;

class ToolbarStateTask implements Runnable {

	private final MainFrame2 owner;

	ToolbarStateTask(MainFrame2 owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.menuBar.setItemEnabled(ActionDispatcher.COMMAND_60, MainFrame2.isPrimaryActionEnabled(this.owner));
		this.owner.menuBar.setItemEnabled(ActionDispatcher.COMMAND_61, MainFrame2.isSecondaryActionEnabled(this.owner));
		this.owner.menuBar.setItemEnabled(ActionDispatcher.COMMAND_62, MainFrame2.isSecondaryActionEnabled(this.owner));
	}
	
}
