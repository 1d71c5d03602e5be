package calypso;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

// Listener that passes container resize events to the owner.
class ComponentResizeListener extends ComponentAdapter
{
    private final MainFrame2 owner;
    
    ComponentResizeListener(MainFrame2 owner)
    {
        this.owner = owner;
    }
    
    public void componentResized(ComponentEvent ev)
    {
        owner.handleResize(ev);
    }
}
