package calypso.tools.connection;

/** An item was chosen: Connect follows the selection. */
class DetailSelectionListener implements javax.swing.event.ListSelectionListener
{
	private ServerSelectionDialog dialog;

	DetailSelectionListener(ServerSelectionDialog dialog)
	{
		this.dialog = dialog;
	}

	public void valueChanged(javax.swing.event.ListSelectionEvent e)
	{
		if (!e.getValueIsAdjusting())
		{
			ServerSelectionDialog.invokeUpdateConnect(dialog);
		}
	}
}
