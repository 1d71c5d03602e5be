package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Plain connection chosen: the port field shows the saved plain port. */
class LdapQueryPanel_anonRadio_actionAdapter implements ActionListener
{
	private LdapQueryPanel adaptee;

	LdapQueryPanel_anonRadio_actionAdapter(LdapQueryPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.portField.setText(adaptee.savedPort);
	}
}
