package calypso.tools.connection;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the window closes the dialog and gives the main window back. */
class DialogWindowListener extends WindowAdapter
{
	private ServerSelectionDialog dialog;

	DialogWindowListener(ServerSelectionDialog dialog)
	{
		this.dialog = dialog;
	}

	public void windowClosing(WindowEvent e)
	{
		ServerSelectionDialog.invokeCloseDialog(dialog);
	}
}
