package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsPanelEnableAction implements ActionListener
{
    private final NetworkTaskDialog owner;
    private final boolean enabled;

    SettingsPanelEnableAction(NetworkTaskDialog owner)
    {
        this(owner, false);
    }

    SettingsPanelEnableAction(NetworkTaskDialog owner, boolean enabled)
    {
        this.owner = owner;
        this.enabled = enabled;
    }

    public void actionPerformed(ActionEvent e)
    {
        NetworkTaskDialog.setComboEnabledFor(owner, enabled);
    }
}
