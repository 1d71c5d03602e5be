package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NetworkSetupDialog_cancelButton_actionAdapter implements ActionListener
{
    private final NetworkSetupDialog owner;

    NetworkSetupDialog_cancelButton_actionAdapter(NetworkSetupDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onCancel(e);
    }
}
