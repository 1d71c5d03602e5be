package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DownloadButtonListener implements ActionListener
{
    private final UpgradeDialog owner;

    DownloadButtonListener(UpgradeDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onVerifyClick(e);
    }
}
