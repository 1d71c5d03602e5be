/*
 * Forwards every action event it receives, unchanged, to the result dialog's onBrowse handler.
 */
package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener
{
    ResultDialog dialog;
   
    CloseButtonListener(ResultDialog dialog)
    {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        dialog.onBrowse(e);   
    }
}
