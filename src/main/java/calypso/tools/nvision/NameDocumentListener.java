package calypso.tools.nvision;

/** A changed value or name enables Apply. */
class NameDocumentListener implements javax.swing.event.DocumentListener
{
    private RenameDialog dialog;

    NameDocumentListener(RenameDialog dialog)
    {
        this.dialog = dialog;
    }

    public void insertUpdate(javax.swing.event.DocumentEvent e)
    {
        RenameDialog.setSaveEnabledFor(dialog, true);
    }

    public void removeUpdate(javax.swing.event.DocumentEvent e)
    {
        RenameDialog.setSaveEnabledFor(dialog, true);
    }

    public void changedUpdate(javax.swing.event.DocumentEvent e)
    {
    }
}
