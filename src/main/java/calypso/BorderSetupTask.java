/*
 * Styles the footer: a lowered bevel around the footer panel, a leading-aligned flow layout with
 * no gaps, and left and right padding on its four labels.
 */
package calypso;

import java.awt.FlowLayout;

import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

class BorderSetupTask implements Runnable {

	private final MainFrame2 owner;

	BorderSetupTask(MainFrame2 owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.footerPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		// With both gaps at 0, the labels' empty borders alone set the spacing between them.
		this.owner.footerPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
		this.owner.footerStartLabel.setBorder(new EmptyBorder(0, 5, 0, 0));
		this.owner.footerMiddleLabel.setBorder(new EmptyBorder(0, 5, 0, 10));
		this.owner.footerCenterLabel.setBorder(new EmptyBorder(0, 5, 0, 10));
		this.owner.footerEndLabel.setBorder(new EmptyBorder(0, 5, 0, 0));
	}

}
