/*
 * Forwards every action event it receives, unchanged, to the result dialog's onApply handler.
 */
package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyButtonListener implements ActionListener
{
    ResultDialog dialog;
   
    ApplyButtonListener(ResultDialog dialog)
    {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent e)
    {
       dialog.onApply(e);
    }
}
