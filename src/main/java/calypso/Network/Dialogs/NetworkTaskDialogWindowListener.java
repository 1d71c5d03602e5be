package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class NetworkTaskDialogWindowListener extends WindowAdapter
{
  private final NetworkTaskDialog owner;

  NetworkTaskDialogWindowListener(NetworkTaskDialog owner)
  {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e)
  {
    owner.cancelAndClose();
  }

  public void windowOpened(WindowEvent e)
  {
    NetworkTaskDialog.runUtilityFor(owner);
  }
}
