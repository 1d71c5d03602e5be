package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// OK of the password change dialog: saves the new password.
class ActionForwarder implements ActionListener
{
    private final PasswordChangeDialog owner;

    ActionForwarder(PasswordChangeDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.savePassword();
    }
}
