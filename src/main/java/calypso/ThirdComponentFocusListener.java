package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Listener for reset to keyboard focus to a specefic component upon open. 
class ThirdComponentFocusListener extends WindowAdapter
{
    private final MainFrame2 owner;
    
    ThirdComponentFocusListener(MainFrame2 owner)
    {
        this.owner = owner;
    }
    
    public void windowOpened(WindowEvent ev)
    {
        owner.thirdField.requestFocus();
    }
}
