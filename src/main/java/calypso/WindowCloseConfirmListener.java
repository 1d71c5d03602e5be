package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Closing the wizard's window acts as its Cancel: loads the values again and hides the dialog.
class WindowCloseConfirmListener extends WindowAdapter
{
    private final WizardDialog owner;
    
    WindowCloseConfirmListener(WizardDialog owner)
    {
        this.owner = owner;
    }
    
    public void windowClosing(WindowEvent ev)
    {
        WizardDialog.cancelOnClose(owner);
    }
}
