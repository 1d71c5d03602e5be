package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Listener to set the initial keyboard focus. 
class SecondFieldCaretResetListener extends WindowAdapter
{
    private final ReportDialog owner;
    
    SecondFieldCaretResetListener(ReportDialog owner)
    {
        this.owner = owner;
    }
    
    public void windowOpened(WindowEvent ev)
    {
       owner.reportField.setCaretPosition(0);
       owner.reportField.requestFocus();
    }
}
