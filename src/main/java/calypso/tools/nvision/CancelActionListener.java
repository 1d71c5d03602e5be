package calypso.tools.nvision;

/** Cancel: hides the dialog without saving. */
class CancelActionListener implements java.awt.event.ActionListener
{
    private ServerSettingsDialog dialog;

    CancelActionListener(ServerSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        dialog.setVisible(false);
    }
}
