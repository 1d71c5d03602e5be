package calypso.tools.connection;

/** Cancel: closes the dialog and gives the main window back. */
class CancelListener implements java.awt.event.ActionListener
{
	private ServerSelectionDialog dialog;

	CancelListener(ServerSelectionDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		ServerSelectionDialog.invokeCloseDialog(dialog);
	}
}
