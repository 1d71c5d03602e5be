package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SortableTableCancelListener implements ActionListener
{
    private final SortableTableDialog owner;

    SortableTableCancelListener(SortableTableDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onCancel(e);
    }
}
