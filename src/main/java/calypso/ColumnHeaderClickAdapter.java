package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Sorts the account list dialog's table by the model column of a clicked header.
class ColumnHeaderClickAdapter extends MouseAdapter
{
    private final AccountListDialog owner;

    ColumnHeaderClickAdapter(AccountListDialog owner)
    {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent ev)
    {
        int index = owner.sortTable.convertColumnIndexToModel(owner.sortTable.getColumnModel().getColumnIndexAtX(ev.getX()));
        if (index != -1 && ev.getClickCount() == 1)
        {
            AccountListDialog.runSort(owner, index);
        }
    }
}
