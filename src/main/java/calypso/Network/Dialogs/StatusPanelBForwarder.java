package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StatusPanelBForwarder implements ActionListener
{
    private final ResultDialog owner;

    StatusPanelBForwarder(ResultDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onClose(e);
    }
}
