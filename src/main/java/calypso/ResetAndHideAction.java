/*
 * Sets the panel's resultCode to 0 before hiding it, so any later read of resultCode sees 0 after
 * this action.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetAndHideAction implements ActionListener
{
	private final InputPanel2 owner;
	
	ResetAndHideAction(InputPanel2 host)
	{
		this.owner = host;
	}

	public void actionPerformed(ActionEvent evt)
	{
		this.owner.resultCode = 0;
		this.owner.setVisible(false);
	}
}
