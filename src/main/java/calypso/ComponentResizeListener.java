package calypso;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

// Listener that passes container resize events to the owner.
class ComponentResizeListener extends ComponentAdapter
{
    private final MainFrame owner;
    
    ComponentResizeListener(MainFrame owner)
    {
        this.owner = owner;
    }
    
    public void componentResized(ComponentEvent ev)
    {
        owner.handleResize(ev);
    }
}
