package calypso.tools.connection;

import calypso.Network.NetworkTask;
import calypso.Network.Protocol.Packet;
import calypso.Network.Sockets.SocketConnection;

import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Asks a server to connect one of its items with the chosen options. The server's confirmation (its id and the
 * item's) goes to the listeners of the main network session; a refused or failed request is reported at once.
 */
public class ConnectTask implements Runnable
{
	/** the message code of the request */
	public static final int CONNECT = 0x5D;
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
			Packet request = new Packet(serverId, CONNECT);
			request.putVector(options);
			byte[] reply = new SocketConnection().sendAndReceive(0, request.toBytes(), 60000, host, 9734);
			Packet answer = reply == null ? null : new Packet(reply);
			failed = answer == null || answer.hasError();
			NetworkTask session = ServerSelectionDialog.networkSessionFor(dialog);
			if (!failed && session != null)
			{
				session.fireConnectionConfirmed(Long.valueOf(answer.getId()), answer.getText());
			}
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
