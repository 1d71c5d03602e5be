package calypso.tools.nvision;

/** An entry was chosen: shows its name, its types and its live entries. */
class TypeSelectionListener implements java.awt.event.ActionListener
{
    private ServerSettingsDialog dialog;

    TypeSelectionListener(ServerSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        int index = dialog.typeCombo.getSelectedIndex();
        if (index == -1 || dialog.reloading) {
            return;
        }
        if (dialog.valueCombo.getSelectedIndex() != index && index < dialog.valueCombo.getItemCount()) {
            dialog.valueCombo.setSelectedIndex(index);
        }
        ServerSettingsDialog.updateTooltipOf(dialog, dialog.typeCombo.getSelectedItem().toString());
        ServerSettingsDialog.loadDetailTableOf(dialog);
        ServerSettingsDialog.resetServerTableOf(dialog);
        ServerSettingsDialog.loadEntriesOf(dialog, dialog.valueList.get(index).toString());
    }
}
