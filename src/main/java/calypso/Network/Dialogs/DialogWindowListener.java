/*
 * Window listener for an AddressDialog: closing the window goes through AddressDialog.hideFor, and
 * opening it puts keyboard focus in the name field.
 */
package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowListener extends WindowAdapter
{
  private final AddressDialog owner;

  public void windowClosing(WindowEvent e)
  {
    AddressDialog.hideFor(owner);
  }

  public void windowOpened(WindowEvent e)
  {
    owner.nameField.requestFocus();
  }

  DialogWindowListener(AddressDialog aDialog)
  {
    owner = aDialog;
  }

}
