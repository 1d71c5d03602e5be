package calypso.tools.connection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Help: opens the help of the selected tab's panel. */
class PrimaryActionListener implements ActionListener
{
	private ConnectionDialog dialog;

	PrimaryActionListener(ConnectionDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		ConnectionDialog.triggerApply(dialog);
	}
}
