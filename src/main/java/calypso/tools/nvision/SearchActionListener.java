package calypso.tools.nvision;

/** Saves the detail name and attribute values of the selected server. */
class SearchActionListener implements java.awt.event.ActionListener
{
    private ServerSettingsDialog dialog;

    SearchActionListener(ServerSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        if (ServerSettingsDialog.saveChangesOf(dialog)) {
            ServerSettingsDialog.setButtonsEnabledOf(dialog, false);
        }
    }
}
