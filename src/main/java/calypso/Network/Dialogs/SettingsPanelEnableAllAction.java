package calypso.Network.Dialogs;

class SettingsPanelEnableAllAction extends SettingsPanelEnableAction
{
    SettingsPanelEnableAllAction(NetworkTaskDialog owner)
    {
        super(owner, true);
    }
}
