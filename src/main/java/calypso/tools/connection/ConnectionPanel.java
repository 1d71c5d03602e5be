package calypso.tools.connection;

import calypso.DataConnection;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * One tab of the connection settings dialog (mode 1 or 2), with the members the dialog calls: whether it holds
 * unsaved changes, saving them, messages and help. The panel edits nothing itself, so it never holds
 * unsaved changes.
 */
class ConnectionPanel extends JPanel
{
	private DataConnection connection;
	private int mode;
	private boolean saveEnabled = false;

	ConnectionPanel(DataConnection connection, int mode)
	{
		this.connection = connection;
		this.mode = mode;
	}

	/** @return true when the panel holds changes that are not saved */
	public boolean isSaveEnabled()
	{
		return saveEnabled;
	}

	/** Saves the panel's changes. @return true when saved */
	public boolean save()
	{
		saveEnabled = false;
		return true;
	}

	public void showMessage(String title, String message)
	{
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
	}

	/** The panel has no help page of its own. */
	public void openHelp()
	{
	}
}
