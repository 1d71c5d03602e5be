package calypso;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Exports chosen entries to a file: rows are moved from the source list to the target list, and the columns to write
 * are ordered between three lists (first, second, third). Each list has a data Vector (values) and a model Vector
 * (names) beside it. OK writes the target values, then the names of the first, second and third lists, to the file.
 */
public class ExportDialog extends JDialog {
    JTextField pathField = new JTextField(25);
    Vector sourceData = new Vector(), sourceModel = new Vector();
    Vector targetData = new Vector(), targetModel = new Vector();
    Vector firstData = new Vector(), firstModel = new Vector();
    Vector secondData = new Vector(), secondModel = new Vector();
    Vector thirdData = new Vector(), thirdModel = new Vector();
    JList sourceList = new JList(new DefaultListModel());
    JList targetList = new JList(new DefaultListModel());
    JList firstList = new JList(new DefaultListModel());
    JList secondList = new JList(new DefaultListModel());
    JList thirdList = new JList(new DefaultListModel());
    JButton okButton = new JButton(Messages.getString(41));
    JButton cancelButton = new JButton(Messages.getString(40));
    boolean applying;

    /** sourceRows and columnRows: rows [name, value]. */
    public ExportDialog(JFrame parent, Vector sourceRows, Vector columnRows) {
        super(parent, true);
        fill(sourceList, sourceData, sourceModel, sourceRows);
        fill(firstList, firstData, firstModel, columnRows);
        JPanel lists = new JPanel(new GridLayout(1, 5));
        lists.add(column(sourceList, new ActionListener[] { new TransferApplyAction(this), new TransferMergeAction(this) }));
        lists.add(column(targetList, new ActionListener[] { new TransferRightAction(this), new TransferMergeAltAction(this) }));
        lists.add(column(firstList, new ActionListener[] { new TransferLeftAction(this), new TransferMoveAltAction(this) }));
        lists.add(column(secondList, new ActionListener[] { new TransferMoveBackAction(this), new TransferMoveReverseAltAction(this) }));
        lists.add(column(thirdList, new ActionListener[] { new TransferMoveAction(this), new TransferMoveReverseAction(this) }));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(pathField);
        pathField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { updateButtons(null); }
            public void removeUpdate(DocumentEvent e) { updateButtons(null); }
            public void changedUpdate(DocumentEvent e) { updateButtons(null); }
        });
        buttons.add(cancelButton);
        buttons.add(okButton);
        okButton.addActionListener(new TransferCloseAction(this));
        cancelButton.addActionListener(new TransferHideAction(this));
        getContentPane().add(lists, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        addWindowListener(new FieldCaretResetFocusListener(this));
        updateButtons(null);
        pack();
    }

    static JPanel column(JList list, ActionListener[] actions) {
        JPanel column = new JPanel(new BorderLayout());
        column.add(new JScrollPane(list), BorderLayout.CENTER);
        JPanel row = new JPanel(new FlowLayout());
        for (int i = 0; i < actions.length; i++) {
            JButton button = new JButton(Messages.getString(240 + i));
            button.addActionListener(actions[i]);
            row.add(button);
        }
        column.add(row, BorderLayout.SOUTH);
        return column;
    }

    static void fill(JList list, Vector data, Vector model, Vector rows) {
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.get(i);
            ((DefaultListModel) list.getModel()).addElement(row.get(0));
            model.add(row.get(0));
            data.add(row.get(1));
        }
    }

    /** OK is enabled while there is a target row and a path. */
    void updateButtons(ActionEvent evt) {
        okButton.setEnabled(!applying && targetData.size() > 0 && pathField.getText().trim().length() > 0);
    }

    static void setApplying(ExportDialog dialog, boolean applying) {
        dialog.applying = applying;
        dialog.cancelButton.setEnabled(!applying);
    }

    /** Writes the export file; false (with a message) when it cannot be written. */
    static boolean apply(ExportDialog dialog) {
        String path = dialog.pathField.getText().trim();
        if (path.length() == 0 || dialog.targetData.size() == 0) return false;
        try (PrintWriter out = new PrintWriter(new FileWriter(path))) {
            Vector[] columns = { dialog.firstModel, dialog.secondModel, dialog.thirdModel };
            for (int i = 0; i < dialog.targetData.size(); i++) out.println(dialog.targetData.get(i));
            for (int c = 0; c < columns.length; c++) out.println(String.join("\t", (Vector<String>) columnText(columns[c])));
            return true;
        } catch (IOException e) {
            JOptionPane.showMessageDialog(dialog, e.getMessage(), Messages.getString(317), JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    private static Vector columnText(Vector names) {
        Vector text = new Vector();
        for (int i = 0; i < names.size(); i++) text.add(String.valueOf(names.get(i)));
        return text;
    }
}
