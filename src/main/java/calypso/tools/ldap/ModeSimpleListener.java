package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Simple mode: the server and search tabs are enabled. */
class ModeSimpleListener implements ActionListener
{
	private LdapSettingsDialog dialog;

	ModeSimpleListener(LdapSettingsDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		LdapSettingsDialog.setSecondaryTabsFor(dialog, true);
	}
}
