package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** SSL connection chosen: the port field shows the saved SSL port (kept in savedHost). */
class LdapQueryPanel_authRadio_actionAdapter implements ActionListener
{
	private LdapQueryPanel adaptee;

	LdapQueryPanel_authRadio_actionAdapter(LdapQueryPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.portField.setText(adaptee.savedHost);
	}
}
