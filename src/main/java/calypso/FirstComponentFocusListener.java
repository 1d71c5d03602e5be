package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import calypso.Network.Dialogs.ConnectionDialog;

// Listener for reset focus to a particular component on open.
class FirstComponentFocusListener extends WindowAdapter
{
    private final ConnectionDialog owner;
    
    FirstComponentFocusListener(ConnectionDialog owner)
    {
        this.owner = owner;
    }
    
    public void windowOpened(WindowEvent ev)
    {
        owner.firstField.requestFocus();
    }
}
