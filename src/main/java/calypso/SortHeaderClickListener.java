package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Listener for mouse clicked events on the column headers to do sorting.  
class SortHeaderClickListener extends MouseAdapter
{
    private final ItemSelectionDialog owner;
    
    SortHeaderClickListener(ItemSelectionDialog owner)
    {
        this.owner = owner;
    }
    
    public void mouseClicked(MouseEvent ev)
    {
        // Find the model column under the click.
        
        int index = owner.table.convertColumnIndexToModel( owner.table.getColumnModel().getColumnIndexAtX(ev.getX()) );

        if ( index != -1 && ev.getClickCount() == 1 && owner.table.getTableHeader().isEnabled() == true )
        {
           ItemSelectionDialog.invokeSortByColumn(owner , index);
        }
    }
}
