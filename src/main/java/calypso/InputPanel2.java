package calypso;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import calypso.Utilities.LimitedDocument;

/** Edits a list of entries: Enter adds the field's text, Remove drops the selected entry; OK gives resultCode 1. */
public class InputPanel2 extends JDialog {
    int resultCode = 0;
    JTextField entryField = new JTextField(new LimitedDocument(15), "", 15);
    JList listBox = new JList(new DefaultListModel());
    JButton removeButton = new JButton();
    JButton okButton = new JButton(Messages.getString(41));
    JButton cancelButton = new JButton(Messages.getString(40));

    public InputPanel2(JFrame parent, Vector entries) {
        super(parent, true);
        for (int i = 0; i < entries.size(); i++) ((DefaultListModel) listBox.getModel()).addElement(entries.get(i));
        listBox.addListSelectionListener(new SelectionEnabler(this));
        entryField.addKeyListener(new EnterKeyListener4(this));
        removeButton.setEnabled(false);
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (listBox.getSelectedIndex() > -1) ((DefaultListModel) listBox.getModel()).remove(listBox.getSelectedIndex());
            }
        });
        okButton.addActionListener(new ApplyAction(this));
        cancelButton.addActionListener(new ResetAndHideAction(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(removeButton);
        buttons.add(cancelButton);
        buttons.add(okButton);
        getContentPane().add(entryField, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(listBox), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    static void submit(InputPanel2 dialog) {
        dialog.resultCode = 1;
        dialog.setVisible(false);
    }

    /** OK is enabled only while the field holds no new entry: it is empty, or its text is already in the list. */
    static void handleRelease(InputPanel2 dialog) {
        String text = dialog.entryField.getText().trim();
        dialog.okButton.setEnabled(text.length() == 0 || ((DefaultListModel) dialog.listBox.getModel()).contains(text));
    }

    static void handleEnter(InputPanel2 dialog) {
        String text = dialog.entryField.getText().trim();
        DefaultListModel model = (DefaultListModel) dialog.listBox.getModel();
        if (text.length() > 0 && !model.contains(text)) model.addElement(text);
        dialog.entryField.setText("");
        handleRelease(dialog);
    }
}
