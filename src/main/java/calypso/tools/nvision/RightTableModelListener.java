package calypso.tools.nvision;

/** An edited value in the right attribute table enables saving the details. */
class RightTableModelListener extends AttributeTableModelListener
{
    RightTableModelListener(ServerSettingsDialog dialog)
    {
        super(dialog);
    }
}
