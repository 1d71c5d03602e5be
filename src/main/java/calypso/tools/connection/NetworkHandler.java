package calypso.tools.connection;

import javax.swing.SwingUtilities;

/** Hands a connection confirmation from the network session to the dialog, on the event thread. */
class NetworkHandler implements ConnectionListener
{
	private ServerSelectionDialog dialog;

	NetworkHandler(ServerSelectionDialog dialog)
	{
		this.dialog = dialog;
	}

	public void connectionConfirmed(final Object address, final Object port)
	{
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				dialog.showConfirmation(address, port);
			}
		});
	}
}
