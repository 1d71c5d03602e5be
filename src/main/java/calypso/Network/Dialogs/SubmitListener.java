/*
 * Forwards every action event it receives, unchanged, to the owning text log frame's onClose
 * handler.
 */
package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitListener implements ActionListener 
{
    TextLogFrame owner;
   
    SubmitListener(TextLogFrame owner)
    {
        this.owner = owner;
    }
    
    public void actionPerformed(ActionEvent e) 
    {
      owner.onClose(e);
    }
}
