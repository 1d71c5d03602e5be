package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Secondary plain port chosen: the field shows the stored plain port. */
class SecondaryPlainRadioListener implements ActionListener
{
	private LdapSettingsDialog dialog;

	SecondaryPlainRadioListener(LdapSettingsDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		dialog.showStoredPort(dialog.secondaryPortField, 6);
	}
}
