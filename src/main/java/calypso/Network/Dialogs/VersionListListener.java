package calypso.Network.Dialogs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class VersionListListener implements ListSelectionListener
{
  private final UpgradeDialog owner;

  VersionListListener(UpgradeDialog owner)
  {
    this.owner = owner;
  }

  public void valueChanged(ListSelectionEvent e)
  {
    UpgradeDialog.updateSelectionStateFor(owner);
  }
}
