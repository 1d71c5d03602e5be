package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Plain port chosen: the port field shows the stored plain port. */
class PlainPortListener implements ActionListener
{
	private LdapSettingsDialog dialog;

	PlainPortListener(LdapSettingsDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		dialog.showStoredPort(dialog.portField, 2);
	}
}
