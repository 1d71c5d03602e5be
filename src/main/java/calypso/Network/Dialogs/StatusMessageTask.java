package calypso.Network.Dialogs;

/**
 * Shows a status text of the upgrade on the event thread: '@' texts go to the
 * status line, '#' texts to the count line, both and all others to the log.
 */
class StatusMessageTask implements Runnable
{
  private final UpgradeDialog owner;
  private final String message;

  StatusMessageTask(UpgradeDialog owner, String message)
  {
    this.owner = owner;
    this.message = message;
  }

  public void run()
  {
    if (message.length() == 0)
    {
      owner.progressCountLabel.setText("");
      return;
    }
    String text = message.substring(1);
    if (message.charAt(0) == '@')
    {
      owner.statusLabel.setText(text);
    }
    else if (message.charAt(0) == '#')
    {
      owner.progressCountLabel.setText(text);
    }
    else
    {
      text = message;
    }
    if (text.trim().length() > 0)
    {
      UpgradeDialog.appendProgressLogFor(owner, text);
    }
  }
}
