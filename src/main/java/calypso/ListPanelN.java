package calypso;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The owner of SearchFieldEnterKeyAdapter: Enter selects every entry that contains the text (ignoring case). */
public class ListPanelN extends JPanel {
    JTextField searchField = new JTextField();
    JList entryList = new JList(new DefaultListModel());

    static void applyFilter(ListPanelN panel) {
        String text = panel.searchField.getText().trim().toLowerCase();
        DefaultListModel model = (DefaultListModel) panel.entryList.getModel();
        panel.entryList.clearSelection();
        for (int i = 0; text.length() > 0 && i < model.getSize(); i++) {
            if (model.get(i).toString().toLowerCase().contains(text)) panel.entryList.addSelectionInterval(i, i);
        }
    }
}
