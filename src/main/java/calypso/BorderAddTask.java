/*
 * Gives the frame's info label a lowered bevel border and then adds that label to the status
 * panel.
 */
package calypso;

import javax.swing.border.BevelBorder;

class BorderAddTask implements Runnable {

	private final MainFrame2 owner;

	BorderAddTask(MainFrame2 owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.infoLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		this.owner.statusPanel.add(this.owner.infoLabel);
	}
	
}
