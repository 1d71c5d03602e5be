package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Digest mode: the server and search tabs are enabled. */
class ModeDigestListener implements ActionListener
{
	private LdapSettingsDialog dialog;

	ModeDigestListener(LdapSettingsDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		LdapSettingsDialog.setSecondaryTabsFor(dialog, true);
	}
}
