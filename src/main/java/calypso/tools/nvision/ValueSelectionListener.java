package calypso.tools.nvision;

/** A name was chosen from the list: selects its entry. */
class ValueSelectionListener implements java.awt.event.ActionListener
{
    private ServerSettingsDialog dialog;

    ValueSelectionListener(ServerSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        int index = dialog.valueCombo.getSelectedIndex();
        if (index != -1 && !dialog.reloading && dialog.typeCombo.getSelectedIndex() != index) {
            dialog.typeCombo.setSelectedIndex(index);
        }
    }
}
