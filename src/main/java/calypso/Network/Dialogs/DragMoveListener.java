/*
 * Mouse-motion listener that, on every drag event, sets its ConnectionDialog's action mode to 2
 * through the static setActionMode.
 */
package calypso.Network.Dialogs;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class DragMoveListener extends MouseMotionAdapter
{
  private final ConnectionDialog owner;

  public void mouseDragged( MouseEvent e)
  {
    ConnectionDialog.setActionMode( owner, 2);
  }

  DragMoveListener( ConnectionDialog aDialog)
  {
    owner = aDialog;
  }

}
