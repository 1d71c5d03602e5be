package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Window listener that hides the dialog on close and sets the initial focus on open.
class MainWindowListener extends WindowAdapter
{
    private final ItemSelectionDialog owner;
    
    MainWindowListener(ItemSelectionDialog owner)
    {
        this.owner = owner;
    }
    
    public void windowClosing(WindowEvent ev)
    {
        ItemSelectionDialog.invokeHide(owner);
    }
    
    public void windowOpened(WindowEvent ev)
    {
        ItemSelectionDialog.invokeShowUtility(owner);
        owner.submitButton.requestFocus();
    }
}
