/*
 * Window listener for a TextLogFrame: closing calls hideWindow, which hides the frame and makes
 * any parent UpgradeDialog modal again, and opening passes the frame to registerFrameFor.
 */
package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LogCloseListener extends WindowAdapter
{
  private final TextLogFrame owner;

  public void windowClosing(WindowEvent event)
  {
    owner.hideWindow();
  }

  public void windowOpened(WindowEvent event)
  {
    TextLogFrame.registerFrameFor(owner);
  }

  LogCloseListener(TextLogFrame aFrame)
  {
    owner = aFrame;
  }

}
