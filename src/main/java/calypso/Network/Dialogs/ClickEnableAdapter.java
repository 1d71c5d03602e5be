/*
 * A mouse adapter that passes each click to the connection dialog's onAvailableMouse handler and
 * then enables its add-entry button, so the handler runs before the button turns on.
 */
package calypso.Network.Dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickEnableAdapter extends MouseAdapter 
{
    private final ConnectionDialog panel;  
    
    ClickEnableAdapter(ConnectionDialog panel)
    {
        this.panel = panel;   
    }
    
    public void mouseClicked(MouseEvent e)
    {
        panel.onAvailableMouse(e);
        panel.addEntryButton.setEnabled(true); 
    }
}
