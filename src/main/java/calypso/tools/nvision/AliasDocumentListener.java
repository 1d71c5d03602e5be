package calypso.tools.nvision;

/** A changed alias marks the alias for saving and enables Apply. */
class AliasDocumentListener implements javax.swing.event.DocumentListener
{
    private RenameDialog dialog;

    AliasDocumentListener(RenameDialog dialog)
    {
        this.dialog = dialog;
    }

    public void insertUpdate(javax.swing.event.DocumentEvent e)
    {
        RenameDialog.enableSaveFor(dialog);
    }

    public void removeUpdate(javax.swing.event.DocumentEvent e)
    {
        RenameDialog.enableSaveFor(dialog);
    }

    public void changedUpdate(javax.swing.event.DocumentEvent e)
    {
    }
}
