package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegisterOkListener implements ActionListener
{
    private final RegisterDialog owner;

    RegisterOkListener(RegisterDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onSubmit(e);
    }
}
