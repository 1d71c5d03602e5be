package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Saves the account list dialog's entry and hides the dialog when the save worked.
class ConditionalHideListener implements ActionListener
{
    private final AccountListDialog owner;

    ConditionalHideListener(AccountListDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt)
    {
        if (AccountListDialog.runSave(owner))
        {
            owner.setVisible(false);
        }
    }
}
