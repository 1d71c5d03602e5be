package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseButtonListener implements ActionListener
{
    private final UpgradeDialog owner;

    BrowseButtonListener(UpgradeDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onBrowseClick(e);
    }
}
