package calypso;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The owner of PlKeyHandler and PlEnterKeyHandler: Enter adds the name = value entry; Add needs a name. */
public class ListPanelL extends JPanel {
    JTextField nameField = new JTextField();
    JTextField valueField = new JTextField();
    JButton addButton = new JButton();
    JList entryList = new JList(new DefaultListModel());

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
