package calypso.tools.nvision;

/** Shows the hand cursor while the mouse is over the enabled delete button. */
class DeleteMouseListener extends ApplyMouseListener
{
    DeleteMouseListener(ServerSettingsDialog dialog)
    {
        super(dialog);
    }
}
