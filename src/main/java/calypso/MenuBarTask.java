/*
 * Installs the frame's menu bar on the frame.
 */
package calypso;

class MenuBarTask implements Runnable {

	private final MainFrame2 owner;

	MenuBarTask(MainFrame2 owner) {
		this.owner = owner;
	}

	public void run() 
	{
		this.owner.setJMenuBar(this.owner.menuBar);
	}
}
