package calypso.tools.ldap;

/** Secondary plain port chosen: the field shows the stored plain port. */
class SecondaryPlainRadioListener extends PlainPortListener
{
	SecondaryPlainRadioListener(LdapSettingsDialog dialog)
	{
		super(dialog, true, 6);
	}
}
