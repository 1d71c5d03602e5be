package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SortableTableBrowseListener implements ActionListener
{
    private final SortableTableDialog owner;

    SortableTableBrowseListener(SortableTableDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onBrowse(e);
    }
}
