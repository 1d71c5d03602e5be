package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegisterCancelListener implements ActionListener
{
    private final RegisterDialog owner;

    RegisterCancelListener(RegisterDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onCancel(e);
    }
}
