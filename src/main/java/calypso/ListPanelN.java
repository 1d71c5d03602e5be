package calypso;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/** A list with a search field: Enter selects every entry that contains the text (ignoring case). */
public class ListPanelN extends JPanel {
    JTextField searchField = new JTextField(15);
    JList entryList = new JList(new DefaultListModel());

    public ListPanelN(Vector entries) {
        super(new BorderLayout());
        for (int i = 0; i < entries.size(); i++) ((DefaultListModel) entryList.getModel()).addElement(entries.get(i));
        searchField.addKeyListener(new SearchFieldEnterKeyAdapter(this));
        add(searchField, BorderLayout.NORTH);
        add(new JScrollPane(entryList), BorderLayout.CENTER);
    }

    static void applyFilter(ListPanelN panel) {
        String text = panel.searchField.getText().trim().toLowerCase();
        DefaultListModel model = (DefaultListModel) panel.entryList.getModel();
        panel.entryList.clearSelection();
        for (int i = 0; text.length() > 0 && i < model.getSize(); i++) {
            if (model.get(i).toString().toLowerCase().contains(text)) panel.entryList.addSelectionInterval(i, i);
        }
    }
}
