package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsPanelRefreshListener implements ActionListener
{
    private final NetworkTaskDialog owner;

    SettingsPanelRefreshListener(NetworkTaskDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onStartAction(e);
    }
}
