/*
 * Action listener that passes the InputPanel2 it was built with to InputPanel2.submit on every
 * action event.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyAction implements ActionListener
{
	private final InputPanel2 owner;

	ApplyAction(InputPanel2 host)
	{
		this.owner = host;
	}

	public void actionPerformed(ActionEvent evt)
	{
		InputPanel2.submit(this.owner);
	}
}
