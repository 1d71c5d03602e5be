package calypso.tools.connection;

import calypso.Utilities.CellRenderer;

/** Draws a selected or focused cell without the focus border, so a row reads as one selection. */
class FocusAwareCellRenderer extends CellRenderer
{
}
