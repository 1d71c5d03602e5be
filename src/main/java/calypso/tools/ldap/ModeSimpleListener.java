package calypso.tools.ldap;

/** Simple mode: the server and search tabs are enabled. */
class ModeSimpleListener extends ModeDigestListener
{
	ModeSimpleListener(LdapSettingsDialog dialog)
	{
		super(dialog);
	}
}
