package calypso.tools.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class BroadcastPanelTest {

    static JPanel entry(String id, String name) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 1));
        JLabel label = new JLabel(name);
        label.setName(id);
        panel.add(label);
        return panel;
    }

    @Test
    public void entriesMoveBetweenTheListsWithRemoveAndAdd() {
        BroadcastPanel panel = new BroadcastPanel(1, null);
        DefaultListModel selected = (DefaultListModel) panel.selectedList.getModel();
        DefaultListModel available = (DefaultListModel) panel.availableList.getModel();
        selected.addElement(entry("7", "Beta"));
        available.addElement(entry("3", "Alpha"));

        panel.selectedList.setSelectedIndex(0);
        BroadcastPanel.refreshButtons(panel);
        assertTrue(panel.removeButton.isEnabled());
        panel.removeButton.doClick();
        assertEquals(0, selected.size());
        assertEquals("Beta", ((JLabel) ((JPanel) available.get(1)).getComponent(0)).getText()); // kept in order
        assertTrue(panel.isModified());
        assertFalse(panel.removeButton.isEnabled());

        panel.availableList.setSelectedIndex(0);
        BroadcastPanel.refreshButtons(panel);
        assertTrue(panel.addButton.isEnabled());
        panel.addButton.doClick();
        assertEquals(1, selected.size());
        assertEquals("3", ((JLabel) ((JPanel) selected.get(0)).getComponent(0)).getName());
    }

    /** Add stays off once the selected list holds the 64 items it may hold. */
    @Test
    public void addIsOffAtSixtyFourItems() {
        BroadcastPanel panel = new BroadcastPanel(1, null);
        DefaultListModel selected = (DefaultListModel) panel.selectedList.getModel();
        DefaultListModel available = (DefaultListModel) panel.availableList.getModel();
        for (int i = 0; i < 62; i++) selected.addElement(entry("" + (100 + i), "S" + (100 + i)));
        for (int i = 0; i < 3; i++) available.addElement(entry("" + i, "A" + i));
        panel.availableList.setSelectedIndices(new int[] {0, 1});
        BroadcastPanel.refreshButtons(panel);
        panel.addButton.doClick();
        assertEquals(64, selected.size());

        panel.availableList.setSelectedIndex(0);
        BroadcastPanel.refreshButtons(panel);
        assertFalse(panel.addButton.isEnabled());
    }
}
