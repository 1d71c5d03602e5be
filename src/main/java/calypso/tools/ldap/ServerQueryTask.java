/*
 * Runs a database query whose rows pair an id with a bit field, and collects into up the ids whose
 * bit 1 is set. It then walks the owner's entries and sends one LdapPacket to each server whose id
 * appears in up, on port 9734 with a 60-second timeout. The same byte array is reused for every
 * send, with each entry's id copied in at offset 4. A send exception or an error response clears
 * isFailure and, when the flag is clear, ends the loop. The final value is passed to
 * owner.queryFinished.
 */
package calypso.tools.ldap;

import calypso.JdbcDatabase;
import calypso.Network.Protocol.LdapPacket;
import calypso.Network.Sockets.SocketConnection;
import calypso.Utilities.CoreUtils;

import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

class ServerQueryTask implements Runnable
{
	private Logger logger = Logger.getLogger(getClass().getName());
	private FileHandler logHandler = CoreUtils.getFileHandler();
	private LdapSettingsDialog owner;
	private Vector servers;

	public ServerQueryTask(LdapSettingsDialog owner, Vector servers)
	{
		this.owner = owner;
		this.servers = servers;
	}

	public void run()
	{
		boolean s = LdapSettingsDialog.retryFlag;

		this.logger.entering(getClass().getName(), decodeLabel(""));

		// Reused: first as the query parameters, then replaced by the owner's values.
		Vector params = new Vector(2);
		params.add(decodeLabel(""));
		params.add(decodeLabel(""));
		String up = "";
		boolean isFailure = true;
		try
		{
			Vector vv = new JdbcDatabase().query(decodeLabel(""), params);

			StringBuffer sb = new StringBuffer();
			int i = 0;
			// when the flag is set, the first row is read before the bounds check
			int check = s ? 0 : 1;
			while (true)
			{
				if (check != 0)
				{
					if (i >= vv.size())
						break;
					check = 0;
				}
				else
				{
					Vector v = (Vector)vv.get(i);
					// Column 1 is parsed as an int, narrowed to a byte, and its bit 1 decides
					// whether column 0 is appended to up. A non-numeric value throws, and the
					// handler below catches it, so up keeps its initial value.
					if (CoreUtils.getBitField((byte)Integer.parseInt(v.get(1).toString()), 1) == 1)
						sb.append("").append(v.get(0));
					i++;
					check = 1;
				}
			}
			up = sb.toString();
		}
		catch (Exception e)
		{
			this.logger.info(new StringBuffer().append(decodeLabel("")).append(e.getMessage()).toString());
		}

		params.clear();
		if (this.owner != null)
		{
			// Each entry is a Vector holding the id in column 0 and the server address in column
			// 1.
			params = this.owner.getValues();
		}

		// servers must be non-empty. When the first entry matches, the list is cleared before the
		// packet is built, and localHost is also passed when responses are parsed.
		boolean localHost = this.servers.get(0).equals("");
		if (localHost)
		{
			this.servers.clear();
		}
		LdapPacket lp = new LdapPacket(0L, this.servers);

		byte[] b = lp.toBytes();

		// when the flag is set, the first row is read before the bounds check
		int i = 0;
		int check = s ? 0 : 1;
		while (true)
		{
			if (check == 0)
			{
				String server = ((Vector)params.get(i)).get(1).toString().trim();

				long lothru = Long.parseLong((String)((Vector)params.get(i)).get(0));

				serverCheck:
				{
					// The test is a substring search for the id's decimal text within up.
					if ((up.indexOf(new StringBuffer().append("").append(lothru).toString()) != -1) || (s))
					{
						byte[] bc = lp.idBytes(lothru);

						// Overwrites the shared buffer from offset 4 with this entry's id bytes,
						// so each send carries the current id.
						System.arraycopy(bc, 0, b, 4, bc.length);
						byte[] resp = null;
						try
						{
							resp = new SocketConnection().sendAndReceive(20, b, 60000, server, 9734);
						}
						catch (Exception e)
						{
							isFailure = false;
							if (!s)
								break;
						}
						if (resp != null)
						{
							LdapPacket lrp = new LdapPacket(resp, localHost);
							// A response without an error jumps past the failure steps below, to
							// the next entry.
							if (!lrp.hasError())
								break serverCheck;
							this.logger.fine(new StringBuffer().append(decodeLabel("")).append(server).append(decodeLabel("")).append(CoreUtils.toUpperHex(new StringBuffer().append(lothru).append("").toString())).append(decodeLabel("")).append(lrp.getDetail()).append("").toString());

							isFailure = false;
							if (!s)
								break;
						}
						isFailure = false;
						this.logger.info(new StringBuffer().append(decodeLabel("")).append(server).append(decodeLabel("")).append(CoreUtils.toUpperHex(new StringBuffer().append(lothru).append("").toString())).append("").toString());

						if (!s)
							break;
					}
				}
				i++;
				check = 1;
				continue;
			}
			if (i >= params.size())
				break;
			check = 0;
		}
		this.owner.queryFinished(isFailure);

		this.logger.exiting(getClass().getName(), decodeLabel(""), new Boolean(isFailure));
	}

	// XOR with a repeating five-value key
	private static String decodeLabel(String text)
	{
		char[] input = text.toCharArray();
		int inputLen = input.length;
		int offset = 0;
		while (offset < inputLen)
		{
			// Same modulo-5 XOR scheme, with position 4 keeping the default 89.
			int mask = 89;
			switch (offset % 5)
			{
				case 0:
					mask = 82;
					break;
				case 1:
					mask = 55;
					break;
				case 2:
					mask = 76;
					break;
				case 3:
					mask = 116;
			}

			input[offset] = (char)(input[offset] ^ mask);
			offset++;
		}
		return new String(input);
	}
}
