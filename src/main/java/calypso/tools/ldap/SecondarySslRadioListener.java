package calypso.tools.ldap;

/** Secondary SSL port chosen: the field shows the stored SSL port. */
class SecondarySslRadioListener extends PlainPortListener
{
	SecondarySslRadioListener(LdapSettingsDialog dialog)
	{
		super(dialog, true, 7);
	}
}
