package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Secondary SSL port chosen: the field shows the stored SSL port. */
class SecondarySslRadioListener implements ActionListener
{
	private LdapSettingsDialog dialog;

	SecondarySslRadioListener(LdapSettingsDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		dialog.showStoredPort(dialog.secondaryPortField, 7);
	}
}
