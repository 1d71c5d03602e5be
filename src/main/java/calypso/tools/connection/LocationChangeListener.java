package calypso.tools.connection;

/** A location was chosen: shows its servers. */
class LocationChangeListener implements java.awt.event.ActionListener
{
	private ServerSelectionDialog dialog;

	LocationChangeListener(ServerSelectionDialog dialog)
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
