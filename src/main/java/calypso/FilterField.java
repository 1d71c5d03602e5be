package calypso;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/** A field that narrows a list as one types (entries containing the text); Enter selects the first one shown. */
public class FilterField extends JPanel {
    final Vector entries;
    JTextField filterField = new JTextField(15);
    JList shownList = new JList(new DefaultListModel());

    public FilterField(Vector entries) {
        super(new BorderLayout());
        this.entries = entries;
        filterField.addKeyListener(new FilterFieldKeyAdapter(this));
        add(filterField, BorderLayout.NORTH);
        add(new JScrollPane(shownList), BorderLayout.CENTER);
        updateFilter(this);
    }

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
