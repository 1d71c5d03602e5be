package calypso.tools.nvision;

/** Typing in the detail name field enables saving the details. */
class InputDocumentListener extends FieldDocumentListener
{
    InputDocumentListener(ServerSettingsDialog dialog)
    {
        super(dialog);
    }
}
