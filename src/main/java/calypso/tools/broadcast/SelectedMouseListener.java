package calypso.tools.broadcast;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** A double click on a selected entry makes it the primary entry. */
class SelectedMouseListener extends MouseAdapter {
    private final BroadcastPanel owner;

    SelectedMouseListener(BroadcastPanel owner) {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent e) {
        int index = owner.selectedList.locationToIndex(e.getPoint());
        if (e.getClickCount() < 2 || index < 0) {
            return;
        }
        JLabel label = (JLabel) ((JPanel) owner.selectedList.getModel().getElementAt(index)).getComponent(0);
        owner.selection = label.getName();
        BroadcastPanel.flagModified(owner);
        owner.selectedList.repaint();
    }
}
