package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Listener for set initial keyboard focus.
class SecondaryFieldFocusListener extends WindowAdapter
{
    private final LoginDialog owner;
    
    SecondaryFieldFocusListener(LoginDialog owner)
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
