package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VersionComboListener implements ActionListener
{
    private final UpgradeDialog owner;

    VersionComboListener(UpgradeDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onVersionChanged(e);
    }
}
