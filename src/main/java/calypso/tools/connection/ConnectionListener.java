package calypso.tools.connection;

/**
 * Told by the main network session when a server confirms a connection to one of its items.
 */
public interface ConnectionListener
{
	/**
	 * @param address the id of the server that confirmed
	 * @param port the id of the item it connected
	 */
	void connectionConfirmed(Object address, Object port);
}
