package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SortableTableCloseListener implements ActionListener
{
    private final SortableTableDialog owner;

    SortableTableCloseListener(SortableTableDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onClose(e);
    }
}
