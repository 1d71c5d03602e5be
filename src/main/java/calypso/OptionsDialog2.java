package calypso;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

import calypso.Utilities.LimitedDocument;

/**
 * Chooses options: rows move from list A to list B and back, and from list C to list B; a value field names the
 * choice. Each list has a (values, names) Vector pair. OK closes once the value is given and list B has a row.
 */
public class OptionsDialog2 extends JDialog {
    Vector pairOneA = new Vector(), pairOneB = new Vector();
    Vector pairTwoA = new Vector(), pairTwoB = new Vector();
    Vector pairThreeA = new Vector(), pairThreeB = new Vector();
    JList listA = new JList(new DefaultListModel());
    JList listB = new JList(new DefaultListModel());
    JList listC = new JList(new DefaultListModel());
    JTextField valueField = new JTextField(new LimitedDocument(15), "", 15);
    boolean confirmed;

    /** rowsA and rowsC: rows [name, value]. */
    public OptionsDialog2(JFrame parent, Vector rowsA, Vector rowsC) {
        super(parent, true);
        ExportDialog.fill(listA, pairOneA, pairOneB, rowsA);
        ExportDialog.fill(listC, pairThreeA, pairThreeB, rowsC);
        JPanel lists = new JPanel(new GridLayout(1, 3));
        lists.add(ExportDialog.column(listA, new ActionListener[] { new OptionsTransferAAction(this) }));
        lists.add(ExportDialog.column(listB, new ActionListener[] { new OptionsTransferBAction(this) }));
        lists.add(ExportDialog.column(listC, new ActionListener[] { new OptionsTransferCAction(this) }));
        JButton ok = new JButton(Messages.getString(41));
        JButton cancel = new JButton(Messages.getString(40));
        ok.addActionListener(new CloseIfConfirmedOptionsAction(this));
        cancel.addActionListener(new HideOptionsAction(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(valueField);
        buttons.add(cancel);
        buttons.add(ok);
        getContentPane().add(lists, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        addWindowListener(new ThirdFieldCaretResetListener(this));
        pack();
    }

    static boolean isReadyToClose(OptionsDialog2 dialog) {
        dialog.confirmed = dialog.valueField.getText().trim().length() > 0 && dialog.pairTwoA.size() > 0;
        return dialog.confirmed;
    }
}
