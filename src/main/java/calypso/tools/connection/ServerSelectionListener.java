package calypso.tools.connection;

/** A server was chosen: fetches its items. */
class ServerSelectionListener implements javax.swing.event.ListSelectionListener
{
	private ServerSelectionDialog dialog;

	ServerSelectionListener(ServerSelectionDialog dialog)
	{
		this.dialog = dialog;
	}

	public void valueChanged(javax.swing.event.ListSelectionEvent e)
	{
		if (!e.getValueIsAdjusting())
		{
			ServerSelectionDialog.invokeRefreshDetails(dialog);
			ServerSelectionDialog.invokeUpdateConnect(dialog);
		}
	}
}
