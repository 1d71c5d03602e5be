package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Listener for reset to keyboard focus to a specefic component upon open. 
class TenthComponentFocusListener extends WindowAdapter
{
    private final NetworkListDialog owner;
    
    TenthComponentFocusListener(NetworkListDialog owner)
    {
        this.owner = owner;
    }
    
    public void windowOpened(WindowEvent ev)
    {
       owner.closeButton.requestFocus();
    }
}
