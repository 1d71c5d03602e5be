/*
 * Asks the frame behind the retry task to show panel 3, passing null as the second argument.
 */
package calypso;

class ShowPanelTask implements Runnable {

	private final RetryTask owner;

	ShowPanelTask(RetryTask owner) {
		this.owner = owner;
	}

	public void run() {
		RetryTask.getOwner(this.owner).showPanel(3, null);
	}
}
