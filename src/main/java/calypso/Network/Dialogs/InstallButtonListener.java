package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InstallButtonListener implements ActionListener
{
  private final UpgradeDialog owner;

  InstallButtonListener(UpgradeDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e)
  {
    UpgradeDialog.closeFromStatic(owner);
  }
}
