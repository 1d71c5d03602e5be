package calypso.tools.nvision;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Typing in the detail name field enables saving the details. */
class InputDocumentListener implements DocumentListener
{
    private ServerSettingsDialog dialog;

    InputDocumentListener(ServerSettingsDialog dialog)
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
