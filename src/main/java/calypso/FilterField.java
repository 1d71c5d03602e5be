package calypso;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The owner of FilterFieldKeyAdapter: the list shows the entries containing the text; Enter selects the first. */
public class FilterField extends JPanel {
    final Vector entries = new Vector();
    JTextField filterField = new JTextField();
    JList shownList = new JList(new DefaultListModel());

    static void updateFilter(FilterField panel) {
        String text = panel.filterField.getText().trim().toLowerCase();
        DefaultListModel model = (DefaultListModel) panel.shownList.getModel();
        model.clear();
        for (int i = 0; i < panel.entries.size(); i++) {
            if (panel.entries.get(i).toString().toLowerCase().contains(text)) model.addElement(panel.entries.get(i));
        }
    }

    static void applyFilter(FilterField panel) {
        if (panel.shownList.getModel().getSize() > 0) panel.shownList.setSelectedIndex(0);
    }
}
