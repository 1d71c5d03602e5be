package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Listener for reset to keyboard focus to a specefic component upon open. 
class SixthComponentFocusListener extends WindowAdapter
{
    private final ActionPanel owner;
    
    SixthComponentFocusListener(ActionPanel owner)
    {
        this.owner = owner;
    }
    
    public void windowOpened(WindowEvent ev)
    {
        owner.sixthField.requestFocus();
    }
}
