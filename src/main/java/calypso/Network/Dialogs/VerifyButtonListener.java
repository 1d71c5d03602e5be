package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VerifyButtonListener implements ActionListener
{
  private final UpgradeDialog owner;

  VerifyButtonListener(UpgradeDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e)
  {
    UpgradeDialog.showProgressWindowFor(owner);
  }
}
