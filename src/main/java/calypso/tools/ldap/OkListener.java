package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Validates and applies the changes. */
class OkListener implements ActionListener
{
	private LdapSettingsDialog dialog;

	OkListener(LdapSettingsDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		LdapSettingsDialog.isApplyAllowed(dialog);
	}
}
