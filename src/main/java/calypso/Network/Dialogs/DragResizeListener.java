/*
 * Mouse-motion listener that, on every drag event, sets its ConnectionDialog's action mode to 1
 * through the static setActionMode.
 */
package calypso.Network.Dialogs;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class DragResizeListener extends MouseMotionAdapter
{
  private final ConnectionDialog owner;

  public void mouseDragged( MouseEvent e)
  {
    ConnectionDialog.setActionMode( owner, 1);
  }

  DragResizeListener( ConnectionDialog aDialog)
  {
    owner = aDialog;
  }

}
