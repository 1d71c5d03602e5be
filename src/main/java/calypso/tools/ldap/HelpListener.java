package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the help page of the selected tab. */
class HelpListener implements ActionListener
{
	private LdapSettingsDialog dialog;

	HelpListener(LdapSettingsDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		LdapSettingsDialog.openHelpFor(dialog);
	}
}
