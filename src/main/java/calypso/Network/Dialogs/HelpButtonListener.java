package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpButtonListener implements ActionListener
{
    private final UpgradeDialog owner;

    HelpButtonListener(UpgradeDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onOpenReadmeClick(e);
    }
}
