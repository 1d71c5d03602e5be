package calypso.tools.nvision;

/** Shows the hand cursor while the mouse is over the enabled help button. */
class HelpMouseListener extends ApplyMouseListener
{
    HelpMouseListener(ServerSettingsDialog dialog)
    {
        super(dialog);
    }
}
