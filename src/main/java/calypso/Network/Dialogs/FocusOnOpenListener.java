/*
 * Window listener that gives the cancel button of its NetworkSetupDialog keyboard focus once the
 * window is opened.
 */
package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FocusOnOpenListener extends WindowAdapter
{
  private final NetworkSetupDialog owner;

  public void windowOpened(WindowEvent e)
  {
    owner.cancelButton.requestFocus();
  }

  FocusOnOpenListener(NetworkSetupDialog dialog)
  {
    owner = dialog;
  }

}
