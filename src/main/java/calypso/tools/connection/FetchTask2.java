package calypso.tools.connection;

import java.util.Vector;

import javax.swing.SwingUtilities;

/** Fetches the item list of one server in the background, then fills the dialog's detail table. */
class FetchTask2 implements Runnable
{
	private ServerSelectionDialog dialog;
	private String host;
	private long id;

	FetchTask2(ServerSelectionDialog dialog, String host, long id)
	{
		this.dialog = dialog;
		this.host = host;
		this.id = id;
	}

	public void run()
	{
		final Vector items = ServerSelectionDialog.fetchServerInfoFor(dialog, host, id);
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				dialog.populateDetailTable(items);
			}
		});
	}
}
