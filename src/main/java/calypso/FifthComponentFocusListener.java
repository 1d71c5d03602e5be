package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Listener for reset to keyboard focus to a specefic component upon open. 
class FifthComponentFocusListener extends WindowAdapter
{
    private final ListPanelW owner;
    
    FifthComponentFocusListener(ListPanelW owner)
    {
        this.owner = owner;
    }
    
    public void windowOpened(WindowEvent ev)
    {
        owner.fifthField.requestFocus();
    }
}
