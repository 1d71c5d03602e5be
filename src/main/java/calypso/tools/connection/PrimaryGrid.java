package calypso.tools.connection;

import calypso.Utilities.VectorTable;

import java.util.Vector;

/** The table of the servers of the chosen location. */
class PrimaryGrid extends VectorTable
{
	private ServerSelectionDialog dialog;

	PrimaryGrid(ServerSelectionDialog dialog, Vector data, Vector columnNames)
	{
		super(data, columnNames);
		this.dialog = dialog;
	}
}
