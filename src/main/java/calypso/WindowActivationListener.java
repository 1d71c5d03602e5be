package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Listener that clears the owner's dragging state when the window is activated.
class WindowActivationListener extends WindowAdapter
{
    private final StatusPopup owner;
    
    WindowActivationListener(StatusPopup owner)
    {
        this.owner = owner;
    }
    
    public void windowActivated(WindowEvent ev)
    {
        StatusPopup.setDragging(owner, false);
    }
}
