/*
 * A timer task that clicks the owner's close button when the timer fires, running that button's
 * listeners as a user click would.
 */
package calypso.Network.Dialogs;

import java.util.TimerTask;

class ButtonClickTask extends TimerTask
{
   
    private final SortableTableDialog owner;
    
    ButtonClickTask(SortableTableDialog owner)
    {
        this.owner = owner;
    }
    
    public void run()
    {
        owner.closeButton.doClick();
    }
}
