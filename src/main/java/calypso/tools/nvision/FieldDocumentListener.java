package calypso.tools.nvision;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Typing in an attribute value being edited enables saving the details. */
class FieldDocumentListener implements DocumentListener
{
    private ServerSettingsDialog dialog;

    FieldDocumentListener(ServerSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void insertUpdate(DocumentEvent e)
    {
        ServerSettingsDialog.setButtonsEnabledOf(dialog, true);
    }

    public void removeUpdate(DocumentEvent e)
    {
        ServerSettingsDialog.setButtonsEnabledOf(dialog, true);
    }

    public void changedUpdate(DocumentEvent e)
    {
    }
}
