package calypso.tools.connection;

import calypso.Utilities.SelectionHandler;

/** After the result message: OK gives the controls back for another pick, closing the message closes the dialog. */
class ActionHandler implements SelectionHandler
{
	private ServerSelectionDialog dialog;

	ActionHandler(ServerSelectionDialog dialog)
	{
		this.dialog = dialog;
	}

	public void selectionMade(boolean accepted)
	{
		if (accepted)
		{
			ServerSelectionDialog.invokeEnableControls(dialog);
			return;
		}
		ServerSelectionDialog.invokeCloseDialog(dialog);
	}
}
