package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsPanelEnableAllAction implements ActionListener
{
    private final NetworkTaskDialog owner;

    SettingsPanelEnableAllAction(NetworkTaskDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        NetworkTaskDialog.setComboEnabledFor(owner, true);
    }
}
