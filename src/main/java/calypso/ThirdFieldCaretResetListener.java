package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Listener to set the initial keyboard focus. 
class ThirdFieldCaretResetListener extends WindowAdapter
{
    private final OptionsDialog2 owner;
    
    ThirdFieldCaretResetListener(OptionsDialog2 owner)
    {
        this.owner = owner;
    }
    
    public void windowOpened(WindowEvent ev)
    {
       owner.valueField.setCaretPosition(0);
       owner.valueField.requestFocus();
    }
}
