package calypso.tools.connection;

/** Refresh: reads the servers of the location again. */
class RefreshListener extends LocationChangeListener
{
	RefreshListener(ServerSelectionDialog dialog)
	{
		super(dialog);
	}
}
