package calypso.tools.ldap;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Updates the fields that depend on a section when its field changes. */
class FieldChangeListener implements DocumentListener
{
	private LdapSettingsDialog dialog;
	private int section;

	FieldChangeListener(LdapSettingsDialog dialog, int section)
	{
		this.dialog = dialog;
		this.section = section;
	}

	public void insertUpdate(DocumentEvent e)
	{
		dialog.updateFieldsFor(section);
	}

	public void removeUpdate(DocumentEvent e)
	{
		dialog.updateFieldsFor(section);
	}

	public void changedUpdate(DocumentEvent e)
	{
		dialog.updateFieldsFor(section);
	}
}
