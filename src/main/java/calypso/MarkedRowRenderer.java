/*
 * Table cell renderer that draws each cell as an opaque label in the table's font and colours,
 * painting the text red when the row's index, as a string, is listed in the owning dialog's
 * selectedIndices. Selected rows take the table's selection colours and unselected rows its normal
 * ones.
 */
package calypso;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class MarkedRowRenderer extends JLabel implements TableCellRenderer {
    private final ItemSelectionDialog state;

    MarkedRowRenderer(ItemSelectionDialog owner) {
        this.state = owner;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // When Config.testMode is nonzero the early returns are skipped, so the later steps
        // overwrite the colours chosen for selected rows.
        int mode = Config.testMode;
        // Expects a non-null cell value.
        this.setText(value.toString());
        if (isSelected) {
            // selectedIndices holds strings, so the view row is turned into text: row 3 matches
            // only the entry "3".
            if (this.state.selectedIndices.contains(row + "")) {
                this.setBackground(table.getSelectionBackground());
                this.setForeground(Color.RED);
                if (mode == 0) {
                    this.setEnabled(table.isEnabled());
                    this.setFont(table.getFont());
                    this.setOpaque(true);
                    return this;
                }
            }

            this.setBackground(table.getSelectionBackground());
            this.setForeground(table.getSelectionForeground());
            if (mode == 0) {
                this.setEnabled(table.isEnabled());
                this.setFont(table.getFont());
                this.setOpaque(true);
                return this;
            }
        }

        this.setBackground(table.getBackground());
        if (this.state.selectedIndices.contains(row + "")) {
            this.setForeground(Color.RED);
            if (mode != 0) {
                this.setForeground(table.getForeground());
            }
        } else {
            this.setForeground(table.getForeground());
        }

        this.setEnabled(table.isEnabled());
        this.setFont(table.getFont());
        this.setOpaque(true);
        return this;
    }
}
