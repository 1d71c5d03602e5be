package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Plain port chosen: the port field shows the stored plain port. */
class PlainPortListener implements ActionListener
{
	private LdapSettingsDialog dialog;
	private final boolean secondary;
	private final int index;

	PlainPortListener(LdapSettingsDialog dialog)
	{
		this(dialog, false, 2);
	}

	/** The port field (or the secondary one) shows the stored port of this index. */
	PlainPortListener(LdapSettingsDialog dialog, boolean secondary, int index)
	{
		this.dialog = dialog;
		this.secondary = secondary;
		this.index = index;
	}

	public void actionPerformed(ActionEvent e)
	{
		dialog.showStoredPort(secondary ? dialog.secondaryPortField : dialog.portField, index);
	}
}
