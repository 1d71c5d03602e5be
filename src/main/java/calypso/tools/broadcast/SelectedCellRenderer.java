package calypso.tools.broadcast;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/** Shows a selected entry; the primary entry carries the panel's left icon. */
class SelectedCellRenderer implements ListCellRenderer {
    private final BroadcastPanel owner;

    SelectedCellRenderer(BroadcastPanel owner) {
        this.owner = owner;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        JPanel panel = (JPanel) value;
        JLabel label = (JLabel) panel.getComponent(0);
        label.setIcon(owner.getSelection().equals(label.getName()) ? BroadcastPanel.getLeftIcon(owner) : null);
        return AvailableCellRenderer.paint(list, panel, label, isSelected);
    }
}
