package calypso.tools.ldap;

/** SASL mode: the server and search tabs are enabled. */
class ModeSaslListener extends ModeDigestListener
{
	ModeSaslListener(LdapSettingsDialog dialog)
	{
		super(dialog);
	}
}
