package calypso.tools.connection;

/** Connect: asks the chosen server to connect the chosen item. */
class ConnectListener implements java.awt.event.ActionListener
{
	private ServerSelectionDialog dialog;

	ConnectListener(ServerSelectionDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		ServerSelectionDialog.invokeConnect(dialog);
	}
}
