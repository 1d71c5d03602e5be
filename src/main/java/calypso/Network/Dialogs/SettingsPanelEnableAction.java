package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsPanelEnableAction implements ActionListener
{
    private final NetworkTaskDialog owner;

    SettingsPanelEnableAction(NetworkTaskDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        NetworkTaskDialog.setComboEnabledFor(owner, false);
    }
}
