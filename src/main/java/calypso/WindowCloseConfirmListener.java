package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Listener to confirm close of a wizard.  
class WindowCloseConfirmListener extends WindowAdapter
{
    private final WizardDialog owner;
    
    WindowCloseConfirmListener(WizardDialog owner)
    {
        this.owner = owner;
    }
    
    public void windowClosing(WindowEvent ev)
    {
        WizardDialog.invokeConfirmClose(owner);
    }
}
