package calypso.tools.connection;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Draws a selected or focused cell without the focus border, so a row reads as one selection. */
class FocusAwareCellRenderer extends DefaultTableCellRenderer
{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (hasFocus || isSelected)
		{
			((JLabel) component).setBorder(noFocusBorder);
		}
		return component;
	}
}
