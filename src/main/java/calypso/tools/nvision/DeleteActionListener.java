package calypso.tools.nvision;

/** Removes the display name of the selected entry; the entry goes back to its own name. */
class DeleteActionListener implements java.awt.event.ActionListener
{
    private ServerSettingsDialog dialog;

    DeleteActionListener(ServerSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        int index = dialog.typeCombo.getSelectedIndex();
        if (index != -1 && ServerSettingsDialog.validateEntryOf(dialog, "", index)) {
            dialog.valueCombo.getEditor().setItem(dialog.valueList.get(index));
            dialog.markModified();
        }
    }
}
