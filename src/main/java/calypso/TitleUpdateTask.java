/*
 * Copies the frame's stored frameTitle into its window title.
 */
package calypso;

class TitleUpdateTask implements Runnable {

	private final MainFrame2 owner;

	TitleUpdateTask(MainFrame2 owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.setTitle(this.owner.frameTitle);
	}
}
