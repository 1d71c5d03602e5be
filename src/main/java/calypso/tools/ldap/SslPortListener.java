package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** SSL port chosen: the port field shows the stored SSL port. */
class SslPortListener implements ActionListener
{
	private LdapSettingsDialog dialog;

	SslPortListener(LdapSettingsDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		dialog.showStoredPort(dialog.portField, 3);
	}
}
