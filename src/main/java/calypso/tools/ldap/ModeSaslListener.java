package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** SASL mode: the server and search tabs are enabled. */
class ModeSaslListener implements ActionListener
{
	private LdapSettingsDialog dialog;

	ModeSaslListener(LdapSettingsDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		LdapSettingsDialog.setSecondaryTabsFor(dialog, true);
	}
}
