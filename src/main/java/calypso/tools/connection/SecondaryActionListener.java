package calypso.tools.connection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Apply: offers unsaved panels for saving, applies the settings and hides the dialog. */
class SecondaryActionListener implements ActionListener
{
	private ConnectionDialog dialog;

	SecondaryActionListener(ConnectionDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		ConnectionDialog.closeDialog(dialog);
	}
}
