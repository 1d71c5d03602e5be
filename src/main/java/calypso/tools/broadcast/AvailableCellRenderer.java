package calypso.tools.broadcast;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/** Shows an available entry in the list's selection colours. */
class AvailableCellRenderer implements ListCellRenderer {
    private final BroadcastPanel owner;

    AvailableCellRenderer(BroadcastPanel owner) {
        this.owner = owner;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        JPanel panel = (JPanel) value;
        return paint(list, panel, (JLabel) panel.getComponent(0), isSelected);
    }

    static Component paint(JList list, JPanel panel, JLabel label, boolean isSelected) {
        panel.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        label.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        return panel;
    }
}
