package calypso;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/** A list of name = value entries: Add (or Enter in either field) adds the entry, enabled once a name is typed. */
public class ListPanelL extends JPanel {
    JTextField nameField = new JTextField(10);
    JTextField valueField = new JTextField(10);
    JButton addButton = new JButton();
    JList entryList = new JList(new DefaultListModel());

    public ListPanelL() {
        super(new BorderLayout());
        JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fields.add(nameField);
        fields.add(valueField);
        fields.add(addButton);
        nameField.addKeyListener(new PlKeyHandler(this));
        valueField.addKeyListener(new PlEnterKeyHandler(this));
        addButton.addActionListener(e -> submit(this));
        addButton.setEnabled(false);
        add(fields, BorderLayout.NORTH);
        add(new JScrollPane(entryList), BorderLayout.CENTER);
    }

    static void updateState(ListPanelL panel) {
        panel.addButton.setEnabled(panel.nameField.getText().trim().length() > 0);
    }

    static void submit(ListPanelL panel) {
        String name = panel.nameField.getText().trim();
        if (name.length() == 0) return;
        ((DefaultListModel) panel.entryList.getModel()).addElement(name + "=" + panel.valueField.getText().trim());
        panel.nameField.setText("");
        panel.valueField.setText("");
        updateState(panel);
    }
}
