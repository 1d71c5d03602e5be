package calypso.tools.connection;

import calypso.Network.Protocol.Packet;
import calypso.Network.Sockets.SocketConnection;

import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Asks a server to connect one of its items with the chosen options. The confirmation comes back through the
 * main network session; a refused or failed request is reported at once.
 */
class ConnectTask implements Runnable
{
	private ServerSelectionDialog dialog;
	private String host;
	private long serverId;
	private Vector options;

	ConnectTask(ServerSelectionDialog dialog, String host, long serverId, Vector options)
	{
		this.dialog = dialog;
		this.host = host;
		this.serverId = serverId;
		this.options = options;
	}

	public void run()
	{
		boolean failed = true;
		try
		{
			Packet request = new Packet(serverId);
			request.putVector(options);
			byte[] reply = new SocketConnection().sendAndReceive(0, request.toBytes(), 60000, host, 9734);
			failed = reply == null || new Packet(reply).hasError();
		}
		catch (Exception e)
		{
			dialog.logInfo(host + " " + e.getMessage());
		}
		if (failed)
		{
			SwingUtilities.invokeLater(new Runnable() {
				public void run()
				{
					dialog.confirmSelection();
				}
			});
		}
	}
}
