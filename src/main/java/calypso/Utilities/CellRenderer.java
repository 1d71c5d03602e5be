package calypso.Utilities;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** A table cell renderer that draws no focus border around the selected cell. */
public class CellRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (hasFocus || isSelected) {
            ((JLabel) component).setBorder(noFocusBorder);
        }
        return component;
    }
}
