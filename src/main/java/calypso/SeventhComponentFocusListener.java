package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Listener for reset to keyboard focus to a specefic component upon open. 
class SeventhComponentFocusListener extends WindowAdapter
{
    private final BackupDialog owner;
    
    SeventhComponentFocusListener(BackupDialog owner)
    {
        this.owner = owner;
    }
    
    public void windowOpened(WindowEvent ev)
    {
       owner.targetField.requestFocus();
    }
}
