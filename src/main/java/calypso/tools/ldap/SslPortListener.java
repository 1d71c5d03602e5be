package calypso.tools.ldap;

/** SSL port chosen: the port field shows the stored SSL port. */
class SslPortListener extends PlainPortListener
{
	SslPortListener(LdapSettingsDialog dialog)
	{
		super(dialog, false, 3);
	}
}
