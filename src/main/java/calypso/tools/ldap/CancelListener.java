package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Hides the dialog without saving. */
class CancelListener implements ActionListener
{
	private LdapSettingsDialog dialog;

	CancelListener(LdapSettingsDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		dialog.setVisible(false);
	}
}
