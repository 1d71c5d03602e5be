package calypso.tools.ldap;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the window hides the dialog without saving. */
class WindowCloseListener extends WindowAdapter
{
	private LdapSettingsDialog dialog;

	WindowCloseListener(LdapSettingsDialog dialog)
	{
		this.dialog = dialog;
	}

	public void windowClosing(WindowEvent e)
	{
		dialog.setVisible(false);
	}
}
