package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Anonymous mode: the server and search tabs are disabled. */
class ModeAnonymousListener implements ActionListener
{
	private LdapSettingsDialog dialog;

	ModeAnonymousListener(LdapSettingsDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		LdapSettingsDialog.setSecondaryTabsFor(dialog, false);
	}
}
