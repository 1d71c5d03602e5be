package calypso.tools.nvision;

/** OK: applies pending changes, then closes the dialog. */
class OkActionListener implements java.awt.event.ActionListener
{
    private RenameDialog dialog;

    OkActionListener(RenameDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        if (!dialog.applyButton.isEnabled() || RenameDialog.applyFrom(dialog)) {
            dialog.setVisible(false);
        }
    }
}
