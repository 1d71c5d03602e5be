/*
 * Colours table cells so that a non-blank column-1 value that differs from the owner's stored
 * value for its row shows blue unless selected. Other cells take the table's selection or normal
 * foreground. Stored values come from the owner's valueMap, keyed by the row's column-0 key.
 */
package calypso.tools.wizard;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class HighlightCellRenderer extends DefaultTableCellRenderer {
  
    public Component getTableCellRendererComponent(JTable table,
                                                   Object obj,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int col) {

        // When AppFlags.flag is zero, each branch below returns the cell as soon as it has set its
        // colour.
        int flag = AppFlags.flag;
        Component cell = super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, col);

        // A focused selected cell drops its focus border and uses the selection foreground.
        if (hasFocus && isSelected) {
            ((JLabel) cell).setBorder(DefaultTableCellRenderer.noFocusBorder);
            ((JLabel) cell).setForeground(table.getSelectionForeground());
            if (flag == 0)
                return cell;
        }

        if (col == 1 && obj.toString().trim().length() > 0) {

            // Column 0 holds a hexadecimal key, while valueMap is keyed by its decimal string, so
            // "1F" looks up "31"; a non-hex key throws NumberFormatException.
            String val = "" + Long.parseLong(owner.table.getValueAt(row, 0).toString(), 16);
            if (!owner.valueMap.get(val).equals(obj) && !isSelected) {
                ((JLabel) cell).setForeground(Color.BLUE);
                if (flag == 0)
                    return cell;
            }
            if (table.isRowSelected(row)) {
                ((JLabel) cell).setForeground(table.getSelectionForeground());
                if (flag == 0)
                    return cell;
            }

            ((JLabel) cell).setForeground(table.getForeground());
            if (flag == 0)
                return cell;
        }

        // Cells outside column 1, or with a blank value, get the selection or normal foreground.
        if (isSelected) {
            ((JLabel) cell).setForeground(table.getSelectionForeground());
            if (flag == 0)
                return cell;
        }
        ((JLabel) cell).setForeground(table.getForeground());
        return cell;
    }

    HighlightCellRenderer(WizardPanel p) {
        owner = p;
    }

    private final WizardPanel owner;
}
