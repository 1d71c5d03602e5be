package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsPanelDisableAction implements ActionListener
{
    private final NetworkTaskDialog owner;

    SettingsPanelDisableAction(NetworkTaskDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onCloseAction(e);
    }
}
