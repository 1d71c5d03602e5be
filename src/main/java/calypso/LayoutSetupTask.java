/*
 * Sets up the look of the status area: a white side scroll pane and viewport, the frame's shared
 * status layout on the status panel, and icon gaps, a border and alignment on the status and info
 * labels.
 */
package calypso;

import java.awt.Color;

import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

class LayoutSetupTask implements Runnable {

	private final MainFrame2 owner;

	LayoutSetupTask(MainFrame2 owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.sideScrollPane.setBackground(new Color(255, 255, 255));
		this.owner.sideScrollPane.getViewport().setBackground(new Color(255, 255, 255));
		this.owner.statusPanel.setLayout(this.owner.statusLayout);
		this.owner.statusLabel.setIconTextGap(10);
		this.owner.statusLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		this.owner.infoLabel.setIconTextGap(10);
		// The text sits left of the icon and the content aligns to the trailing edge, so the icon
		// ends up at the far end.
		this.owner.infoLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		this.owner.infoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
	}
	
}
