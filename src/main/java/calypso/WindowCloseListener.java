package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Window listener that runs the owner's close action when the window is closing.
class WindowCloseListener extends WindowAdapter
{
    private final MainFrame2 owner;
    
    // Store owner reference.
    WindowCloseListener(MainFrame2 owner)
    {
        this.owner = owner;
    }
    
    // Run the close action when the window is closing.
    public void windowClosing(WindowEvent ev)
    {
        owner.close();
    }
}
