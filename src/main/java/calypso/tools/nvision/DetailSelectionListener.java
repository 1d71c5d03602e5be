package calypso.tools.nvision;

/** A detail was chosen: loads its name and attribute values. */
class DetailSelectionListener implements java.awt.event.ActionListener
{
    private ServerSettingsDialog dialog;

    DetailSelectionListener(ServerSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        ServerSettingsDialog.refreshTablesOf(dialog);
    }
}
