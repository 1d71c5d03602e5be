package calypso.tools.connection;

import calypso.Utilities.VectorTable;

import java.util.Vector;

/** The table of the items of the chosen server. */
class SecondaryGrid extends VectorTable
{
	private ServerSelectionDialog dialog;

	SecondaryGrid(ServerSelectionDialog dialog, Vector data, Vector columnNames)
	{
		super(data, columnNames);
		this.dialog = dialog;
	}
}
