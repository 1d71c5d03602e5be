package calypso.tools.nvision;

/** Help: opens the dialog's help page. */
class HelpActionListener implements java.awt.event.ActionListener
{
    private RenameDialog dialog;

    HelpActionListener(RenameDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        RenameDialog.openHelpFrom(dialog);
    }
}
