package calypso.Network.Dialogs;

/**
 * Starts the upgrade that was chosen before the dialog opened.
 */
class DeferredFocusTask implements Runnable
{
  private final OptionsWindowListener listener;

  DeferredFocusTask(OptionsWindowListener listener)
  {
    this.listener = listener;
  }

  public void run()
  {
    OptionsWindowListener.getOwner(listener).downloadButton.doClick();
  }
}
