package calypso.tools.connection;

/**
 * The connection dialogs' shared debug switch; 0 is the normal path.
 */
class ConnectionDialog3
{
	static int debugFlag = 0;
}
