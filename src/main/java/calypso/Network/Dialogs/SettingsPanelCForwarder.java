package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsPanelCForwarder implements ActionListener
{
    private final NetworkTaskDialog owner;

    SettingsPanelCForwarder(NetworkTaskDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onOpenHelpAction(e);
    }
}
