package calypso;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/** A list of entries with a field above it: Enter adds the field's text as a new entry. */
public class ListPanel extends JPanel {
    JTextField entryField = new JTextField(15);
    JList entryList = new JList(new DefaultListModel());

    public ListPanel() {
        super(new BorderLayout());
        entryField.addKeyListener(new EnterKeyListener3(this));
        add(entryField, BorderLayout.NORTH);
        add(new JScrollPane(entryList), BorderLayout.CENTER);
    }

    static void handleEnter(ListPanel panel) {
        String text = panel.entryField.getText().trim();
        DefaultListModel model = (DefaultListModel) panel.entryList.getModel();
        if (text.length() > 0 && !model.contains(text)) model.addElement(text);
        panel.entryField.setText("");
    }
}
