package calypso.tools.connection;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** On opening the dialog keeps its size; on closing, unsaved panels are offered for saving first. */
class WindowCloseListener extends WindowAdapter
{
	private ConnectionDialog dialog;

	WindowCloseListener(ConnectionDialog dialog)
	{
		this.dialog = dialog;
	}

	public void windowOpened(WindowEvent e)
	{
		ConnectionDialog.triggerHelp(dialog);
	}

	public void windowClosing(WindowEvent e)
	{
		ConnectionDialog.closeDialog(dialog);
	}
}
