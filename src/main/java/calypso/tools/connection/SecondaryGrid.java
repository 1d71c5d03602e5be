package calypso.tools.connection;

import java.util.Vector;

/** The table of the items of the chosen server. */
class SecondaryGrid extends PrimaryGrid
{
	SecondaryGrid(ServerSelectionDialog dialog, Vector data, Vector columnNames)
	{
		super(dialog, data, columnNames);
	}
}
