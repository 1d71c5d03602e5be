package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Listener for set the initial keyboard focus.
class PrimaryFieldFocusListener extends WindowAdapter
{
    private final AccountListDialog owner;
    
    PrimaryFieldFocusListener(AccountListDialog owner)
    {
        this.owner = owner;
    }
    
    public void windowOpened(WindowEvent ev)
    {
        owner.nameField.requestFocus();
        if ( owner.nameField.getText().trim().length() > 0 )
            owner.nameField.setCaretPosition(0);
    }
}
