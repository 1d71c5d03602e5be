/*
 * Window listener for a RegisterDialog: closing routes through RegisterDialog.hideDialog, and
 * opening moves keyboard focus to the input field so typing can start at once.
 */
package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FocusWindowListener extends WindowAdapter
{
  private final RegisterDialog owner;

  public void windowClosing(WindowEvent e)
  {
    RegisterDialog.hideDialog(owner);
  }

  public void windowOpened(WindowEvent e)
  {
    owner.inputField.requestFocus();
  }

  public void focusInput(WindowEvent event)
  {
    owner.inputField.requestFocus();
  }

  FocusWindowListener(RegisterDialog aDialog)
  {
    owner = aDialog;
  }

}
