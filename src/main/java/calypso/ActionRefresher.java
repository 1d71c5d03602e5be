package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Cancel of the password change dialog: closes it.
class ActionRefresher implements ActionListener
{
    private final PasswordChangeDialog owner;

    ActionRefresher(PasswordChangeDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.closeDialog(e);
    }
}
