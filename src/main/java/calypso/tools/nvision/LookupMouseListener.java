package calypso.tools.nvision;

/** Shows the hand cursor while the mouse is over the enabled lookup button. */
class LookupMouseListener extends ApplyMouseListener
{
    LookupMouseListener(ServerSettingsDialog dialog)
    {
        super(dialog);
    }
}
