package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StatusPanelRevalidateListener implements ActionListener
{
    private final ResultDialog owner;

    StatusPanelRevalidateListener(ResultDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (ResultDialog.confirmFrom(owner))
        {
            ResultDialog.loadFrom(owner, false);
        }
    }
}
