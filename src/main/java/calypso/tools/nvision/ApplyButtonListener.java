package calypso.tools.nvision;

/** Apply: saves the editor panels, the details and the renamed entries. */
class ApplyButtonListener implements java.awt.event.ActionListener
{
    private ServerSettingsDialog dialog;

    ApplyButtonListener(ServerSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        ServerSettingsDialog.commitAllOf(dialog);
    }
}
