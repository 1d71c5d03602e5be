package calypso.Network.Dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SortableTableHeaderListener extends MouseAdapter
{
  private final SortableTableDialog owner;

  public void mouseClicked(final MouseEvent e)
  {
    final int columnNumber = this.owner.table.convertColumnIndexToModel(this.owner.table.getColumnModel()
        .getColumnIndexAtX(e.getX()));
    if (columnNumber == -1) {
      return;
    }
    if (e.getClickCount() == 1) {
      SortableTableDialog.sortColumn(this.owner, columnNumber);
    }
  }

  SortableTableHeaderListener(final SortableTableDialog owner)
  {
    this.owner = owner;
  }
}
