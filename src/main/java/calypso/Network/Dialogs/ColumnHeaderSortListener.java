/*
 * Sorts the owning ResultDialog's table by a header column when that header is clicked once.
 */
package calypso.Network.Dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ColumnHeaderSortListener extends MouseAdapter 
{
  private final ResultDialog owner;

  public void mouseClicked(final MouseEvent e) 
  {
    final int columnNumber = this.owner.table.convertColumnIndexToModel(this.owner.table.getColumnModel()
        .getColumnIndexAtX(e.getX()));
    // A click past the last header yields -1, which the model conversion passes through unchanged,
    // so nothing is sorted.
    if (columnNumber == -1) {
      return;
    }
    if (e.getClickCount() == 1) {
      ResultDialog.sortFrom(this.owner, columnNumber);
    }
  }

  ColumnHeaderSortListener(final ResultDialog owner) 
  {
    this.owner = owner;
  }
}
