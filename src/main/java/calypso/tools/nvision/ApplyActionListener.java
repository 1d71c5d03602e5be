package calypso.tools.nvision;

/** Apply: saves the value, name and alias in one transaction. */
class ApplyActionListener implements java.awt.event.ActionListener
{
    private RenameDialog dialog;

    ApplyActionListener(RenameDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        if (RenameDialog.applyFrom(dialog)) {
            RenameDialog.setSaveEnabledFor(dialog, false);
        }
    }
}
