package calypso.tools.nvision;

/** Opens the help page of the selected tab. */
class HelpButtonListener implements java.awt.event.ActionListener
{
    private ServerSettingsDialog dialog;

    HelpButtonListener(ServerSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        ServerSettingsDialog.openHelpOf(dialog);
    }
}
