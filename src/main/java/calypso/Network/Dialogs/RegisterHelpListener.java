package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegisterHelpListener implements ActionListener
{
    private final RegisterDialog owner;

    RegisterHelpListener(RegisterDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onHelp(e);
    }
}
