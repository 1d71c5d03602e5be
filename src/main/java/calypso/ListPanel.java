package calypso;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The owner of EnterKeyListener3: Enter adds the field's text as a new entry of the list. */
public class ListPanel extends JPanel {
    JTextField entryField = new JTextField();
    JList entryList = new JList(new DefaultListModel());

    static void handleEnter(ListPanel panel) {
        String text = panel.entryField.getText().trim();
        DefaultListModel model = (DefaultListModel) panel.entryList.getModel();
        if (text.length() > 0 && !model.contains(text)) model.addElement(text);
        panel.entryField.setText("");
    }
}
