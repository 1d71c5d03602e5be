package calypso;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/** Picks one entry of a list; typing in the field selects the first entry that starts with the text. */
public class InputPanel extends JDialog {
    String result = "";
    JTextField inputField = new JTextField(20);
    JList itemList = new JList(new DefaultListModel());
    JButton okButton = new JButton(Messages.getString(41));
    JButton cancelButton = new JButton(Messages.getString(40));

    public InputPanel(JFrame parent, Vector items) {
        super(parent, true);
        for (int i = 0; i < items.size(); i++) ((DefaultListModel) itemList.getModel()).addElement(items.get(i));
        itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itemList.addListSelectionListener(new ListDialogSelectionListener(this));
        inputField.addKeyListener(new EnterKeyListener2(this));
        okButton.addActionListener(new ListDialogOpenAction(this));
        cancelButton.addActionListener(new ListDialogCancelAction(this));
        okButton.setEnabled(false);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancelButton);
        buttons.add(okButton);
        getContentPane().add(inputField, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(itemList), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /** Takes the selected entry as the result and hides the dialog. */
    static void confirm(InputPanel dialog) {
        Object selected = dialog.itemList.getSelectedValue();
        if (selected == null) return;
        dialog.result = selected.toString();
        dialog.setVisible(false);
    }

    static void onKeyReleased(InputPanel dialog) {
        String text = dialog.inputField.getText().trim().toLowerCase();
        DefaultListModel model = (DefaultListModel) dialog.itemList.getModel();
        for (int i = 0; text.length() > 0 && i < model.getSize(); i++) {
            if (model.get(i).toString().toLowerCase().startsWith(text)) {
                dialog.itemList.setSelectedIndex(i);
                dialog.itemList.ensureIndexIsVisible(i);
                return;
            }
        }
        dialog.itemList.clearSelection();
    }

    static void onEnter(InputPanel dialog) {
        confirm(dialog);
    }
}
