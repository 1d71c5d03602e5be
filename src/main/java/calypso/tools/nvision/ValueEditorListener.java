package calypso.tools.nvision;

/** A name was typed and confirmed: checks it and keeps it for Apply. */
class ValueEditorListener implements java.awt.event.ActionListener
{
    private ServerSettingsDialog dialog;

    ValueEditorListener(ServerSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        int index = dialog.typeCombo.getSelectedIndex();
        if (index == -1) {
            return;
        }
        String name = dialog.valueCombo.getEditor().getItem().toString().trim();
        if (!name.equals(dialog.valueList.get(index)) && ServerSettingsDialog.validateEntryOf(dialog, name, index)) {
            dialog.markModified();
        }
    }
}
