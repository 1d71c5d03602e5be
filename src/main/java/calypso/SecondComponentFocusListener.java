package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Listener for reset to keyboard focus to a specefic component upon open.
class SecondComponentFocusListener extends WindowAdapter
{
    private final OptionsDialog owner;
    
    SecondComponentFocusListener(OptionsDialog owner)
    {
        this.owner = owner;
    }
    
    public void windowOpened(WindowEvent ev)
    {
       owner.secondField.requestFocus();
    }
}
