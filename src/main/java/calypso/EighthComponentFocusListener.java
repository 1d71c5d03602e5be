package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Listener for reset to keyboard focus to a specefic component upon open. 
class EighthComponentFocusListener extends WindowAdapter
{
    private final AccountEditorDialog owner;
    
    EighthComponentFocusListener(AccountEditorDialog owner)
    {
        this.owner = owner;
    }
    
    public void windowOpened(WindowEvent ev)
    {
        owner.userNameField.requestFocus();
    }
}
