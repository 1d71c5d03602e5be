package calypso.Network.Dialogs;

/**
 * Opens the upgrade readme while the old-version warning is shown.
 */
class VersionWarningTask implements Runnable
{
  private final UpgradeDialog owner;

  VersionWarningTask(UpgradeDialog owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    owner.onOpenReadmeClick(null);
  }
}
