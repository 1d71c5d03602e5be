/*
 * Adds the frame's main view to the main scroll pane's viewport, where it becomes the scrolled
 * content.
 */
package calypso;

class ViewportAddTask implements Runnable {

	private final MainFrame2 owner;

	ViewportAddTask(MainFrame2 owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.mainScrollPane.getViewport().add(this.owner.mainView, null);
	}
}
