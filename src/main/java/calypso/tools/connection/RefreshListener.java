package calypso.tools.connection;

/** Refresh: reads the servers of the location again. */
class RefreshListener implements java.awt.event.ActionListener
{
	private ServerSelectionDialog dialog;

	RefreshListener(ServerSelectionDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		ServerSelectionDialog.invokeRefreshServers(dialog);
		ServerSelectionDialog.invokeRefreshDetails(dialog);
		ServerSelectionDialog.invokeUpdateConnect(dialog);
	}
}
