package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenButtonListener implements ActionListener
{
  private final UpgradeDialog owner;

  OpenButtonListener(UpgradeDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e)
  {
    owner.cancelDownload();
  }
}
