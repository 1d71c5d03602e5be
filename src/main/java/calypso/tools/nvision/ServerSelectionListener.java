package calypso.tools.nvision;

/** A server was chosen: loads its details. */
class ServerSelectionListener implements java.awt.event.ActionListener
{
    private ServerSettingsDialog dialog;

    ServerSelectionListener(ServerSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        ServerSettingsDialog.loadDetailComboOf(dialog);
    }
}
