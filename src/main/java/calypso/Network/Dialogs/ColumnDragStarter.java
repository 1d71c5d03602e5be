/*
 * Mouse listener that passes every click it receives straight to its ConnectionDialog's
 * onAvailableMouse handler.
 */
package calypso.Network.Dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ColumnDragStarter extends MouseAdapter
{
  ConnectionDialog owner;

  public void mouseClicked(MouseEvent evt)
  {
    owner.onAvailableMouse(evt);
  }

  ColumnDragStarter(ConnectionDialog owner)
  {
    this.owner = owner;
  }
}
