package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Hides the account list dialog without saving.
class HideListener implements ActionListener
{
    private final AccountListDialog owner;

    HideListener(AccountListDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt)
    {
        owner.setVisible(false);
    }
}
