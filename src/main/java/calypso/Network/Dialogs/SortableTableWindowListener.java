package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SortableTableWindowListener extends WindowAdapter
{
  private final SortableTableDialog owner;

  SortableTableWindowListener(SortableTableDialog owner)
  {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e)
  {
    SortableTableDialog.closeDialog(owner);
  }

  public void windowOpened(WindowEvent e)
  {
    SortableTableDialog.positionFor(owner);
    SortableTableDialog.checkDuplicatesFor(owner);
  }
}
