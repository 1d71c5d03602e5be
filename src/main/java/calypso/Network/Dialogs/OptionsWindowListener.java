/*
 * Window listener that prepares an UpgradeDialog when it opens and routes window closing through
 * UpgradeDialog.closeFromStatic.
 */
package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

class OptionsWindowListener extends WindowAdapter
{
  private final UpgradeDialog owner;

  public void windowClosing(WindowEvent e)
  {
    UpgradeDialog.closeFromStatic(owner);
  }

  public void windowOpened(WindowEvent e)
  {
    UpgradeDialog.launchUpdaterFor(owner);
    owner.versionCombo.requestFocus();
    // The verify button and both radio buttons start disabled, with the primary radio preselected,
    // each time the window opens.
    owner.verifyButton.setEnabled(false);
    owner.secondaryRadio.setEnabled(false);
    owner.primaryRadio.setEnabled(false);
    owner.primaryRadio.setSelected(true);
    if(UpgradeDialog.isFinished(owner))
    {
      // The task runs on the event thread after pending events, once this open handler has
      // returned.
      SwingUtilities.invokeLater(new DeferredFocusTask(this));
    }
  }

  /**
   * Static accessor for the dialog held by a given listener.
   */
  static UpgradeDialog getOwner(OptionsWindowListener aListener)
  {
    return aListener.owner;
  }

  OptionsWindowListener(UpgradeDialog aDialog)
  {
    owner = aDialog;
  }
}
