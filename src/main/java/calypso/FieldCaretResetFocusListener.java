package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Listener to set the initial keyboard focus. 
class FieldCaretResetFocusListener extends WindowAdapter
{
    private final ExportDialog owner;
    
    FieldCaretResetFocusListener(ExportDialog owner)
    {
        this.owner = owner;
    }
    
    public void windowOpened(WindowEvent ev)
    {
       owner.pathField.setCaretPosition(0);
       owner.pathField.requestFocus();
    }
}
