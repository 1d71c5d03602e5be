package calypso.tools.nvision;

/** Opens the rename dialog for the selected entry. */
class LookupActionListener implements java.awt.event.ActionListener
{
    private ServerSettingsDialog dialog;

    LookupActionListener(ServerSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        ServerSettingsDialog.openSelectorOf(dialog);
    }
}
