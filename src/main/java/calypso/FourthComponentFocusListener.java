package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Listener for reset to keyboard focus to a specefic component upon open. 
class FourthComponentFocusListener extends WindowAdapter
{
    private final ProfileDialog owner;
    
    FourthComponentFocusListener(ProfileDialog owner)
    {
        this.owner = owner;
    }
    
    public void windowOpened(WindowEvent ev)
    {
        owner.fourthField.requestFocus();
    }
}
